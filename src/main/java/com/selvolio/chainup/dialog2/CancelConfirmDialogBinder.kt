/*
 * Binds a title, content and one or two buttons into a TDialog layout, choosing button labels from
 * the constructor values or from common resource strings. Nothing here reacts to clicks; a
 * separate OnViewClickListener handles the tv_cancel and tv_confirm_btn views.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils

import com.biki.bikicoin.R

// 取消确认对话框绑定器
internal class CancelConfirmDialogBinder(
    private val title: String?,
    private val singleButton: Boolean,
    private val confirmText: String?,
    private val context: Context,
    private val cancelText: String,
    private val content: String?,
    ) : com.timmy.tdialog.listener.OnBindViewListener {

    /**
     * Title, buttons and content follow the same rules as TwoButtonDialogBinder.
     */
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            // True makes the title visible; a null or empty title leaves tv_title as the layout
            // declares it.
            holder?.setGone(R.id.tv_title, true)
            holder?.setText(R.id.tv_title, title)
        }

        // 设置按钮
        if (singleButton) {
            // Single-button mode hides tv_cancel, and only the confirm label is set.
            holder?.setGone(R.id.tv_cancel, false)
            if (TextUtils.isEmpty(confirmText)) {
                holder?.setText(
                    R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm)
                )
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        } else {
            // The default cancel label is written first and replaced only when cancelText is
            // non-empty, so "" keeps the common cancel string and "Later" shows "Later".
            holder?.setText(R.id.tv_cancel, context.getString(R.string.common_text_btnCancel))

            if (cancelText.isNotEmpty()) {
                holder?.setText(R.id.tv_cancel, cancelText)
            }

            // A null or empty confirmText falls back to the common confirm string, the same rule
            // as in single-button mode.
            if (TextUtils.isEmpty(confirmText)) {
                holder?.setText(
                    R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm)
                )
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        }

        // 设置内容
        holder?.setText(R.id.tv_content, content)
    }
}
