/*
 * Handles a click on a sell-order payment view by opening a single-choice list of payment names
 * that starts at the activity's selected index. The dialog is kept on the activity so that the
 * SellOrderPaymentSelectListener created here can close it once a method is picked.
 */
package com.selvolio.chainup.new_version.activity.otcTrading;

import android.view.View;

import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.new_version.bean.OTCOrderDetailBean;

final class SellOrderPaymentClickListener implements View.OnClickListener {
    final NewVersionSellOrderActivity activity;
    final OTCOrderDetailBean bean;

    SellOrderPaymentClickListener(NewVersionSellOrderActivity newVersionSellOrderActivity, OTCOrderDetailBean oTCOrderDetailBean) {
        this.activity = newVersionSellOrderActivity;
        this.bean = oTCOrderDetailBean;
    }

    @Override
    public final void onClick(View view) {
        // The list opens only for status 1 with other than exactly one payment; for example,
        // status 2 or a single method leaves the click without effect.
        if (this.bean.getStatus() != 1 || this.bean.getPayment().size() == 1) {
            return;
        }
        NewVersionSellOrderActivity newVersionSellOrderActivity = this.activity;
        newVersionSellOrderActivity.setPaymentDialog(DialogUtils.Companion.showSelectListDialog(newVersionSellOrderActivity, newVersionSellOrderActivity.getPaymentNames(), this.activity.getSelectedPaymentIndex(), new SellOrderPaymentSelectListener(this)));
    }
}
