package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class KnowClickListener3(
    private val listener: DialogUtils.ConfirmListener
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
            }

            // Unlike the other listeners, this one dismisses first and then runs onConfirm.
            R.id.btn_know -> {
                dialog.dismiss()
                listener.onConfirm()
            }
        }
    }
}
