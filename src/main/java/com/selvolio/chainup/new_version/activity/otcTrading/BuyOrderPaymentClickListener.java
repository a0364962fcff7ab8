/*
 * Opens a single-choice list of payment methods when a buy-order payment view is clicked, starting
 * at the activity's current selection. The returned dialog is stored on the activity so that the
 * BuyOrderPaymentSelectListener built here can dismiss it after a pick.
 */
package com.selvolio.chainup.new_version.activity.otcTrading;

import android.view.View;

import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.new_version.bean.OTCOrderDetailBean;

final class BuyOrderPaymentClickListener implements View.OnClickListener {
    final NewVersionBuyOrderActivity activity;
    final OTCOrderDetailBean bean;

    BuyOrderPaymentClickListener(NewVersionBuyOrderActivity newVersionBuyOrderActivity, OTCOrderDetailBean oTCOrderDetailBean) {
        this.activity = newVersionBuyOrderActivity;
        this.bean = oTCOrderDetailBean;
    }

    @Override
    public final void onClick(View view) {
        // A choice is offered only for status 1 with a payment count other than one; for example,
        // status 1 with three methods opens the list, while one method does not.
        if (this.bean.getStatus() != 1 || this.bean.getPayment().size() == 1) {
            return;
        }
        NewVersionBuyOrderActivity newVersionBuyOrderActivity = this.activity;
        newVersionBuyOrderActivity.setPaymentDialog(DialogUtils.Companion.showSelectListDialog(newVersionBuyOrderActivity, newVersionBuyOrderActivity.getPaymentNames(), this.activity.getSelectedPaymentIndex(), new BuyOrderPaymentSelectListener(this)));
    }
}
