package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class CancelClickListener2 : g.n.a.d.b {
    override fun a(
        holder: g.n.a.c.b?,
        view: View,
        dialog: g.n.a.b
    ) {

        // Only the cancel view dismisses the dialog. Clicks on other views are ignored here.
        if (view.id == R.id.tv_security_cancel) {
            dialog.dismiss()
        }

    }

    companion object {
        val instance = CancelClickListener2()
    }
}
