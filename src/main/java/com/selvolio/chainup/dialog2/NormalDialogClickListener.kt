/*
 * Handles clicks on the prompt dialog's two buttons. Cancel only closes it, while confirm may
 * first hand control to the caller's ConfirmListener and then closes it.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 提示 —— 取消 / 确认 按钮点击。
 */
internal class NormalDialogClickListener(
    private val listener: DialogUtils.ConfirmListener?,
    private val skipConfirm: Boolean,
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        // Clicks on any other view id match no branch, so the dialog stays open.
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_confirm_btn -> {
                // With skipConfirm true, or no listener, confirm only dismisses, like cancel.
                if (listener != null && !skipConfirm) {
                    // onConfirm runs before dismiss is called.
                    listener.onConfirm()
                }
                dialog.dismiss()
            }
        }
    }
}
