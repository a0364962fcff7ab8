package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

object SecurityDialogCloseListener : g.n.a.d.b {
    override fun a(vh: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        // Only the security cancel view dismisses; other clicked ids are ignored.
        when (view.id) {
            R.id.tv_security_cancel -> {
                dialog.dismiss()
            }
        }
    }
}
