package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class ConfirmCancelClick(
        private val confirm: DialogUtils.ConfirmListener
) : g.n.a.d.b {
    override fun a(holder: g.n.a.c.b?, v: View, dialog: g.n.a.b) {
        when(v.id) {
            R.id.tv_confirm -> {
                // The callback runs before dismissal. tv_confirm_cancel only dismisses, and other
                // ids do nothing.
                confirm.onConfirm()
                dialog.dismiss()
            }
            R.id.tv_confirm_cancel -> {
                dialog.dismiss()
            }
        }
    }

}
