/*
 * Binds a single-button notice: an optional title, tv_cancel always passed false to setGone,
 * confirm text from confirmText or the default resource, and the content.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils

import com.biki.bikicoin.R

// ==================== 具体绑定器实现 ====================

// 确认对话框绑定器
internal class NoticeDialogBinder(
    private val title: String?,
    private val confirmText: String?,
    private val context: Context,
    private val content: String?,
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            holder?.setGone(R.id.tv_title, true)
            holder?.setText(R.id.tv_title, title)
        }

        // 隐藏取消按钮
        holder?.setGone(R.id.tv_cancel, false)

        // 设置确认按钮文本
        if (!TextUtils.isEmpty(confirmText)) {
            holder?.setText(R.id.tv_confirm_btn, confirmText)
        } else {
            holder?.setText(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
        }
        holder?.setText(R.id.tv_content, content)
    }
}
