package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

// 确认按钮交互监听器
internal class ConfirmButtonListener(
    private val listener: DialogUtils.ConfirmListener?
) : g.n.a.d.b {

    /**
     * The dialog is dismissed after a confirm even when listener is null.
     */
    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> {

                dialog.dismiss()
            }

            R.id.tv_confirm_btn -> {
                listener?.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
