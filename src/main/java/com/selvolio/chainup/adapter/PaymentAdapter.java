/*
 * Lists payment methods from JSON objects in rows inflated from item_change_payment. Each row
 * shows the "title", and shows the status view only when the "open" flag is true.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import org.json.JSONObject;

public class PaymentAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public PaymentAdapter(ArrayList<JSONObject> data) {
        super(R.layout.item_change_payment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        if (helper != null) {
            helper.setText(R.id.item_change_payment_name, item != null ? item.optString("title") : null);
        }
        if (helper != null) {
            // BaseViewHolder.setGone makes the view visible when passed true and GONE otherwise,
            // so a null item or a missing "open" key hides it.
            helper.setGone(R.id.item_change_payment_status, item != null ? item.optBoolean("open") : false);
        }
    }
}
