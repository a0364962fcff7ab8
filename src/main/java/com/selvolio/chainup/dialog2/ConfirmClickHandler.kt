package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.util.ToastUtils

/**
 *
 *  <p>确认取消按钮监听实现</p>
 */
class ConfirmClickHandler(private val listener: DialogUtils.ConfirmListener) : g.n.a.d.b {
    /**
     * Only cancel dismisses here; confirm calls the listener and leaves the dialog open.
     */
    override fun a(holder: g.n.a.c.b?, v: View, dialog: g.n.a.b) {
        when (v.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
                ToastUtils.show(false,"取消充值")
            }
            R.id.tv_confirm -> {
                listener.onConfirm()
            }
        }
    }
}
