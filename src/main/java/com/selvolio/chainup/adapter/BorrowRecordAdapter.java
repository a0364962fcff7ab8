/*
 * Binds each repayment record, a JSONObject, to an item_borrow_record row. Fields are read through
 * opt methods, so a missing key shows blank text instead of throwing.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.util.DateUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * One loan's repayment records: date, amount, interest and status.
 */
public class BorrowRecordAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public BorrowRecordAdapter(List<JSONObject> records) {
        super(R.layout.item_borrow_record, records);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // optLong gives 0 for a missing or non-numeric ctime. Any value that is not above 0 leaves
        // the date empty instead of formatting it.
        long time = item.optLong("ctime");
        helper.setText(R.id.tv_date, time > 0 ? DateUtil.format("yyyy/MM/dd HH:mm:ss", time) : "");
        helper.setText(R.id.tv_amount, item.optString("amount"));
        helper.setText(R.id.tv_interest, item.optString("interest"));
        helper.setText(R.id.tv_status, item.optString("status_text"));
    }
}
