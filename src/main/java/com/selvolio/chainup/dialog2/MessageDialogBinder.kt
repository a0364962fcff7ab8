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
) : g.n.a.d.a {

    /**
     * An empty title leaves tv_title as the layout defines it.
     */
    override fun a(holder: g.n.a.c.b?) {

        if (!TextUtils.isEmpty(title)) {
            holder?.d(R.id.tv_title, true)
            holder?.f(R.id.tv_title, title)
        }

        if (hideCancel) {
            holder?.d(R.id.tv_cancel, false)
            if (TextUtils.isEmpty(confirmText)) {
                holder?.f(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.f(R.id.tv_confirm_btn, confirmText)
            }
        } else {
            // The default cancel label is set first so that a non-empty cancelText overrides it.
            holder?.f(R.id.tv_cancel, context.getString(R.string.common_text_btnCancel))
            if (cancelText.isNotEmpty()) {
                holder?.f(R.id.tv_cancel, cancelText)
            }

            // Both branches fall back to the common confirm label when confirmText is empty.
            if (TextUtils.isEmpty(confirmText)) {
                holder?.f(R.id.tv_confirm_btn, context.getString(R.string.common_text_btnConfirm))
            } else {
                holder?.f(R.id.tv_confirm_btn, confirmText)
            }
        }

        // content is parsed as HTML, so markup in it renders and a literal < or & must be escaped.
        holder?.f(R.id.tv_content, Html.fromHtml(content))
    }
}
