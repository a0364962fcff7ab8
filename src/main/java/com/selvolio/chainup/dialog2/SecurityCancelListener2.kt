/*
 * Handles only the tv_security_cancel view: it calls InputConfirmListener.onCancel and then
 * dismisses the dialog; clicks on any other view do nothing.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

// 安全验证取消监听器
internal class SecurityCancelListener2(
    private val listener: DialogUtils.InputConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_security_cancel -> {
                listener.onCancel()
                dialog.dismiss()
            }
        }
    }
}
