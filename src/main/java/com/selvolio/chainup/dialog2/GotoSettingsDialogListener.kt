package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

class GotoSettingsDialogListener(val listener: DialogUtils.ConfirmListener) : g.n.a.d.b {
    override fun a(vh: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        // Cancel only dismisses; go-to-settings calls onConfirm first, then dismisses.
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_goto_set -> {
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
