/*
 * Copies the launching Intent's "option_type" int extra into B2CRecordsActivity.recordType when
 * the router injects the activity, so a missing extra leaves the field's current value unchanged.
 */
package com.selvolio.chainup.new_version.activity.b2c;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class B2CRecordsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    B2CRecordsActivity substitute = (B2CRecordsActivity)target;
    substitute.recordType = substitute.getIntent().getIntExtra("option_type", substitute.recordType) ;
  }
}
