/*
 * A stateless singleton click handler that dismisses the dialog only when tv_security_cancel is
 * clicked and ignores every other view.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 安全认证弹窗：点击取消按钮关闭弹窗。
 */
internal object SecurityCancelClickListener3 : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        if (view.id == R.id.tv_security_cancel) {
            dialog.dismiss()
        }
    }
}
