package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class CancelKnowClick(
        private val confirm: DialogUtils.ConfirmListener
) : g.n.a.d.b {
    override fun a(holder: g.n.a.c.b?, v: View, dialog: g.n.a.b) {
        when(v.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
            }
            R.id.btn_know -> {
                // Here the dialog is dismissed before the callback runs, unlike the confirm-first
                // listeners.
                dialog.dismiss()
                confirm.onConfirm()
            }
        }
    }
}
