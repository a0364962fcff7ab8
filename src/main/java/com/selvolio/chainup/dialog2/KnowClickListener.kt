package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class KnowClickListener(private val confirmListener: DialogUtils.ConfirmListener) : g.n.a.d.b {

    /**
     * Dismisses first and then calls onConfirm, so the callback runs after dismiss has been
     * called.
     */
    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        if (view.id == R.id.btn_know) {
            dialog.dismiss()
            confirmListener.onConfirm()
        }
    }
}
