/*
 * Handles the seller's cancel-order dialog: tv_confirm calls the required listener before
 * dismissing, tv_order_cancel only dismisses, and other views leave the dialog open.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class SellerCancelOrderClickListener(
        private val confirm: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when(v.id) {
            R.id.tv_confirm -> {
                confirm.onConfirm()
                dialog.dismiss()
            }
            R.id.tv_order_cancel -> {
                dialog.dismiss()
            }
        }
    }
}
