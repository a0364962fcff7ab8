package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;

import g.c.a.c.a.c;

import java.util.List;

import org.json.JSONObject;

/**
 * Withdrawal account rows: bank name, holder name and card number.
 */
public final class WithdrawAccountAdapter extends JsonQuickAdapter {
    public WithdrawAccountAdapter(List<? extends JSONObject> list) {
        super(list, R.layout.item_withdraw_account);
    }

    @Override
    protected void s(c helper, JSONObject item) {
        if (item != null && helper != null) {
            helper.k(R.id.tv_bank, item.optString("bankName"));
            helper.k(R.id.tv_name, item.optString("name"));
            helper.k(R.id.tv_bank_account, item.optString("cardNo"));
            // Nothing is bound when item or helper is null, including the row container and edit
            // button registrations.
            helper.c(R.id.cl_main);
            helper.c(R.id.btn_edit);
        }

    }
}
