/*
 * Fills a message dialog's views when TDialog binds its layout: an optional title, either a lone
 * confirm button or a cancel and confirm pair, and HTML-formatted body text. Button labels fall
 * back to shared string resources when the given text is empty.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.Html
import android.text.TextUtils
import com.biki.bikicoin.R

internal class MessageDialogBinder(
    private val title: String,
    private val hideCancel: Boolean,
    private val confirmText: String,
    private val context: Context,
    private val cancelText: String,
    private val content: String
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {

        // An empty title leaves tv_title at its layout default; setGone with true shows a view,
        // and false removes it.
        if (!TextUtils.isEmpty(title)) {
            holder?.setGone(R.id.tv_title, true)
            holder?.setText(R.id.tv_title, title)
        }

        if (hideCancel) {
            holder?.setGone(R.id.tv_cancel, false)
            if (TextUtils.isEmpty(confirmText)) {
                holder?.setText(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.setText(R.id.tv_confirm_btn, confirmText)
            }
        } else {
            // The default label is written first and is replaced only by a non-empty cancelText.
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

        // Content is parsed as HTML, so tags in it render as styling rather than as literal text.
        holder?.setText(R.id.tv_content, Html.fromHtml(content))
    }
}
