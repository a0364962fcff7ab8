package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

class DialogConfirmClickListener(private val listener: DialogUtils.ConfirmListener) : g.n.a.d.b {
    /**
     * Confirm always calls onConfirm first, even when dialog is null. Cancel only dismisses, and
     * other ids are ignored.
     */
    override fun a(holder: g.n.a.c.b?, v: View, dialog: g.n.a.b?) {
        when (v.id) {
            R.id.tv_confirm -> {
                listener.onConfirm()
                if (dialog == null) return
            }
            R.id.tv_cancel -> {
            }
            else -> return
        }

        dialog!!.dismiss()
    }
}
