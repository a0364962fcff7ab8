/*
 * Handles a go-to-settings TDialog's clicks: tv_cancel only dismisses it, tv_goto_set calls
 * onConfirm before dismissing, and other views do nothing.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 跳转设置 —— 取消 / 前往设置 按钮点击。
 */
internal class ValidationMustClickListener(
    private val listener: DialogUtils.ConfirmListener,
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> dialog.dismiss()
            R.id.tv_goto_set -> {
                // The listener runs while the dialog is still showing.
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
