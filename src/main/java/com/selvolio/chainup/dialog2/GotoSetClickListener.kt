package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 跳转设置 —— 取消 / 前往设置 按钮点击。
 */
internal class GotoSetClickListener(
    private val listener: DialogUtils.ConfirmListener,
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            R.id.tv_cancel -> dialog.dismiss()
            R.id.tv_goto_set -> {
                // The listener runs before dismiss; cancel only dismisses without calling it.
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
