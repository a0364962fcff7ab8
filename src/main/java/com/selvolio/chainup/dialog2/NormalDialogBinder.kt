/*
 * Fills the prompt dialog from constructor strings. singleButton picks between a confirm-only
 * layout and a cancel and confirm pair, and the content text is always set, even when empty.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import com.biki.bikicoin.R

/**
 * 提示弹窗的视图绑定：标题、内容与取消 / 确认按钮文字。
 */
internal class NormalDialogBinder(
    private val title: String,
    private val singleButton: Boolean,
    private val confirmText: String,
    private val context: Context,
    private val cancelText: String,
    private val content: String,
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // Only a non-empty title reaches tv_title; otherwise the title view keeps the state the
        // layout gives it.
        if (!TextUtils.isEmpty(title)) {
            holder?.setGone(R.id.tv_title, true)
            holder?.setText(R.id.tv_title, title)
        }
        if (singleButton) {
            // In single-button mode, tv_cancel is passed false to setGone and no cancel text is
            // applied.
            holder?.setGone(R.id.tv_cancel, false)
            if (TextUtils.isEmpty(confirmText)) {
                holder?.setText(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        } else {
            // Cancel text falls back to common_text_btnCancel when cancelText is empty; the
            // confirm text falls back the same way to common_text_btnConfirm.
            holder?.setText(R.id.tv_cancel, context.getString(R.string.common_text_btnCancel))
            if (cancelText.isNotEmpty()) {
                holder?.setText(R.id.tv_cancel, cancelText)
            }
            if (TextUtils.isEmpty(confirmText)) {
                holder?.setText(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        }
        holder?.setText(R.id.tv_content, content)
    }
}
