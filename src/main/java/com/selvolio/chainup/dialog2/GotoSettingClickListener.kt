package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class GotoSettingClickListener(private val confirmListener: DialogUtils.ConfirmListener) : g.n.a.d.b {

    /**
     * On tv_goto_set, onConfirm runs before dismiss. tv_cancel dismisses without calling any
     * listener.
     */
    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> dialog.dismiss()
            R.id.tv_goto_set -> {
                confirmListener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
