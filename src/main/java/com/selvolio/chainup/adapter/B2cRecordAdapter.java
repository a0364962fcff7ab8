/*
 * Each JSON record becomes one row showing a date, a status text and a formatted amount, and rows
 * with a null record or holder stay unbound.
 */
package com.selvolio.chainup.adapter;

import com.selvolio.chainup.util.DateUtil;
import com.biki.bikicoin.R;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.StringUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public final class B2cRecordAdapter extends JsonQuickAdapter {
    public B2cRecordAdapter(List<? extends JSONObject> list) {
        super(list, R.layout.item_record_b2c);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        if (item != null && helper != null) {
            String createTimeAt = item.optString("createdAtTime", "");
            if (StringUtils.isValid(createTimeAt)) {
                // The "createdAtTime" string is parsed as a long and formatted with the pattern
                // yyyy/MM/dd HH:mm. An invalid string clears the date instead, so a recycled row
                // does not keep an older date.
                helper.setText(R.id.tv_date, DateUtil.format("yyyy/MM/dd HH:mm", Long.parseLong(createTimeAt)));
            } else {
                helper.setText(R.id.tv_date, "");
            }
            helper.setText(R.id.tv_state, item.optString("status_text", ""));
            helper.setText(R.id.tv_amount, BigDecimalUtils.formatNumber(item.optString("amount", "")));
        }

    }
}
