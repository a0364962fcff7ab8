package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

// 安全验证取消监听器
internal class SecurityCancelListener2(
    private val listener: DialogUtils.InputConfirmListener
) : g.n.a.d.b {

    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        when (view.id) {
            // Only tv_security_cancel is handled. onCancel runs before the dialog is dismissed.
            R.id.tv_security_cancel -> {
                listener.onCancel()
                dialog.dismiss()
            }
        }
    }
}
