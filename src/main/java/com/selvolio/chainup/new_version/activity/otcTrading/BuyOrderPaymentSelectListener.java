/*
 * Applies a payment method picked from the buy-order list dialog. The picked index is saved on the
 * activity, the matching entry of the order's payment list is turned into the shown payment info,
 * and the dialog that BuyOrderPaymentClickListener stored on the activity is then closed.
 */
package com.selvolio.chainup.new_version.activity.otcTrading;

import androidx.fragment.app.DialogFragment;

import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.new_version.bean.OTCOrderDetailBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BuyOrderPaymentSelectListener implements DialogUtils.ListItemSelectListener {
    final BuyOrderPaymentClickListener clickListener;

    BuyOrderPaymentSelectListener(BuyOrderPaymentClickListener buyOrderPaymentClickListener) {
        this.clickListener = buyOrderPaymentClickListener;
    }

    @Override
    public void onItemSelected(ArrayList<String> data, int item) {
        Intrinsics.e(data, "data");
        // Storing the index first means the next dialog opens with this item preselected.
        this.clickListener.activity.setSelectedPaymentIndex(item);
        BuyOrderPaymentClickListener buyOrderPaymentClickListener = this.clickListener;
        NewVersionBuyOrderActivity newVersionBuyOrderActivity = buyOrderPaymentClickListener.activity;
        // The dialog's row index is used directly on the order's payment list, so the names shown
        // must follow that list's order; an index past its end throws.
        Object payment = buyOrderPaymentClickListener.bean.getPayment().get(item);
        Intrinsics.d(payment, "bean.payment[item]");
        newVersionBuyOrderActivity.setPaymentInfo(newVersionBuyOrderActivity.toPaymentInfo((OTCOrderDetailBean.Payment) payment));
        DialogFragment dialog = this.clickListener.activity.getPaymentDialog();
        // The dialog reference may be absent, so dismissal is skipped rather than failing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
