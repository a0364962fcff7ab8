package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 安全认证弹窗：点击取消按钮关闭弹窗。
 */
internal object SecurityCancelClickListener3 : g.n.a.d.b {
    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        // Other clicked ids are ignored and leave the dialog open.
        if (view.id == R.id.tv_security_cancel) {
            dialog.dismiss()
        }
    }
}
