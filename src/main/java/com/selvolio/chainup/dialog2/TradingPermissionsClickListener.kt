/*
 * Routes clicks on the trading-permission sheet. Cancel closes it, and go-to-set hands control to
 * the caller's ConfirmListener and then closes it.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class TradingPermissionsClickListener(private val confirmListener: DialogUtils.ConfirmListener) : com.timmy.tdialog.listener.OnViewClickListener {

    /**
     * On tv_goto_set, onConfirm runs before dismiss. tv_cancel dismisses without calling any
     * listener.
     */
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        // Any other view id matches no branch, so the sheet stays open.
        when (view.id) {
            R.id.tv_cancel -> dialog.dismiss()
            R.id.tv_goto_set -> {
                confirmListener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
