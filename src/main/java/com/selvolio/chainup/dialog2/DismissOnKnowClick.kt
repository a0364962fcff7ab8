package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal object DismissOnKnowClick : g.n.a.d.b {
    override fun a(holder: g.n.a.c.b?, v: View, dialog: g.n.a.b) {
        // Only btn_know dismisses. Clicks on any other view are ignored.
        when(v.id) {
            R.id.btn_know -> {
                dialog.dismiss()
            }
        }
    }

}
