/*
 * Shows a withdrawal bank account per row (bank name, holder name, card number) and registers
 * click and long-click targets that the adapter's child listeners receive.
 */
package com.selvolio.chainup.adapter;

import com.biki.bikicoin.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public final class WithdrawAccountAdapter extends JsonQuickAdapter {
    public WithdrawAccountAdapter(List<? extends JSONObject> list) {
        super(list, R.layout.item_withdraw_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        if (item != null && helper != null) {
            helper.setText(R.id.tv_bank, item.optString("bankName"));
            helper.setText(R.id.tv_name, item.optString("name"));
            helper.setText(R.id.tv_bank_account, item.optString("cardNo"));
            // Registering both the row and the edit button lets a child-click listener tell them
            // apart by view id.
            helper.addOnClickListener(R.id.cl_main);
            helper.addOnClickListener(R.id.btn_edit);
            // A long press on the row asks to delete the account.
            helper.addOnLongClickListener(R.id.cl_main);
        }

    }
}
