package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.DateUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * The margin loans still open: coin, date, amount borrowed, interest and daily rate; the amount's
 * title reaches the screen as a child click (it explains the rate).
 */
public class CurrentLoanAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public CurrentLoanAdapter(List<JSONObject> loans) {
        super(R.layout.item_current_loan, loans);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.tv_coin, item.optString("coin"));
        long time = item.optLong("ctime");
        helper.setText(R.id.tv_date, time > 0 ? DateUtil.format("yyyy/MM/dd HH:mm:ss", time) : "");
        helper.setText(R.id.tv_amount, item.optString("borrowMoney"));
        helper.setText(R.id.tv_interest, item.optString("interest"));
        helper.setText(R.id.tv_rate, BigDecimalUtils.formatNumber(BigDecimalUtils.mul(item.optString("interestRate", "0"), "100").toPlainString()) + "%");
        helper.addOnClickListener(R.id.tv_amount_title);
    }
}
