package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;

import java.util.ArrayList;

import g.c.a.c.a.b;
import g.c.a.c.a.c;
import org.json.JSONObject;

/**
 * Binds a payment method's title and its open flag.
 */
public class PaymentAdapter extends b<JSONObject, c> {
    public PaymentAdapter(ArrayList<JSONObject> data) {
        super(R.layout.item_change_payment, data);
    }

    @Override
    protected void s(c helper, JSONObject item) {
        if (helper != null) {
            helper.k(R.id.item_change_payment_name, item != null ? item.optString("title") : null);
        }
        if (helper != null) {
            // A null item, or a missing "open", passes false, which is optBoolean's default.
            helper.h(R.id.item_change_payment_status, item != null ? item.optBoolean("open") : false);
        }
    }
}
