package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

object CancelButtonDismissListener : g.n.a.d.b{
    override fun a(
        holder: g.n.a.c.b?,
        view: View,
        dialog: g.n.a.b
    ) {
        when(view.id){
            R.id.tv_cancel->dialog.dismiss()
        }
    }

}
