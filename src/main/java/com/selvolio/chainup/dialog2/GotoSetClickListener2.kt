package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class GotoSetClickListener2(
    private val listener: DialogUtils.ConfirmListener
) : g.n.a.d.b {

    /**
     * View ids other than the two below are ignored, and the dialog stays open.
     */
    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }

            R.id.tv_goto_set -> {
                // The callback runs before the dialog is dismissed.
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
