package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class ConfirmActionListener(
    private val action: (() -> Unit)?
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> {

                dialog.dismiss()
            }

            R.id.tv_confirm_btn -> {
                // A null action still dismisses the dialog on confirm.
                action?.invoke()
                dialog.dismiss()
            }
        }
    }
}
