package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class ConfirmClickListener2(
        private val confirm: DialogUtils.ConfirmListener
) : g.n.a.d.b {
    override fun a(holder: g.n.a.c.b?, v: View, dialog: g.n.a.b) {
        when(v.id) {
            R.id.tv_confirm -> {
                // The callback runs before dismiss. Cancel dismisses without calling it, and other
                // views are ignored.
                confirm.onConfirm()
                dialog.dismiss()
            }
            R.id.tv_order_cancel -> {
                dialog.dismiss()
            }
        }
    }
}
