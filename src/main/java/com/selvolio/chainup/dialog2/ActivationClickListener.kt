/*
 * Routes clicks inside a TDialog: the cancel view only closes the dialog, while the activation
 * view calls the supplied ConfirmListener and then closes it.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

// 激活交互监听器
internal class ActivationClickListener(
    private val listener: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }

            R.id.tv_goto_activation -> {
                // The callback runs before dismiss, so the dialog is still showing while onConfirm
                // executes.
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
