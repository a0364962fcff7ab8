/*
 * Fills a prompt dialog's title, content and one or two button labels from the caller's strings.
 * Shared confirm and cancel strings stand in where the caller passes null or empty text.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils

import com.biki.bikicoin.R

internal class TwoButtonDialogBinder(
    private val title: String?,
    private val singleButton: Boolean,
    private val confirmText: String?,
    private val context: Context,
    private val cancelText: String,
    private val content: String?
) : com.timmy.tdialog.listener.OnBindViewListener {

    /**
     * Title, buttons and content follow the same rules as CancelConfirmDialogBinder.
     */
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            holder?.setGone(R.id.tv_title, true)
            holder?.setText(R.id.tv_title, title)
        }

        // 设置按钮
        if (singleButton) {
            // In single-button mode the cancel label is never set, only hidden, so cancelText has
            // no effect.
            holder?.setGone(R.id.tv_cancel, false)
            // TextUtils.isEmpty treats null the same as "", so a null or empty confirmText both
            // get the shared confirm label.
            if (TextUtils.isEmpty(confirmText)) {
                holder?.setText(
                    R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm)
                )
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        } else {
            // The default is set before the cancelText check, so a non-empty cancelText wins.
            holder?.setText(R.id.tv_cancel, context.getString(R.string.common_text_btnCancel))

            // cancelText is a non-null String, so no null check is needed here, and "" leaves the
            // default label in place.
            if (cancelText.isNotEmpty()) {
                holder?.setText(R.id.tv_cancel, cancelText)
            }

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
