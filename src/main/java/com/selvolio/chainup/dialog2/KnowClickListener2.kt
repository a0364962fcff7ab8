package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 我知道了 —— 知道按钮点击。
 */
internal class KnowClickListener2(
    private val listener: DialogUtils.ConfirmListener,
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.btn_know -> {
                // Dismisses first, then notifies the listener, the reverse of the go-to-settings
                // order.
                dialog.dismiss()
                listener.onConfirm()
            }
        }
    }
}
