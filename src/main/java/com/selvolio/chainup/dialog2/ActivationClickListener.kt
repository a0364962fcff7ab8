package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

// 激活交互监听器
internal class ActivationClickListener(
    private val listener: DialogUtils.ConfirmListener
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }

            // The callback runs before dismissal. Other ids, including taps outside the two
            // buttons, do nothing.
            R.id.tv_goto_activation -> {
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
