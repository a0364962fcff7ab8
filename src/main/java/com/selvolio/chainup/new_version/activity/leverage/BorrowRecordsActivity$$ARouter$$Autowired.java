/*
 * Copies the "order_id" string extra of the launching intent into the orderId field of
 * BorrowRecordsActivity when ARouter injects it.
 */
package com.selvolio.chainup.new_version.activity.leverage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BorrowRecordsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object object) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        this.serializationService = serializationService;
        BorrowRecordsActivity borrowRecordsActivity = (BorrowRecordsActivity) object;
        // If the intent has no such extra, getStringExtra returns null, which replaces the field's
        // empty-string default.
        borrowRecordsActivity.orderId = borrowRecordsActivity.getIntent().getStringExtra("order_id");
    }
}
