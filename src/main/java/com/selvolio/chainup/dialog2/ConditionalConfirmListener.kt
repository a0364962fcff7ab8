package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class ConditionalConfirmListener(
    private val listener: DialogUtils.ConfirmListener?,
    private val flag: Boolean
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> {

                dialog.dismiss()
            }

            R.id.tv_confirm_btn -> {
                // When flag is true, confirm only closes the dialog and the listener is never
                // called.
                if (!flag) {
                    listener?.onConfirm()
                }
                dialog.dismiss()
            }
        }
    }
}
