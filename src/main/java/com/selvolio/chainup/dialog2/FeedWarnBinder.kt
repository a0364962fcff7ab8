/*
 * Builds the feedback warning by wrapping the agreement string in a coloured font tag, formatting
 * it into the content string's placeholder, and parsing the result as HTML for tv_text.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.Html
import com.biki.bikicoin.R

/**
 * 反馈弹窗
 */
class FeedWarnBinder(val context: Context) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(vh: com.timmy.tdialog.base.BindViewHolder?) {
        val contentSpanned =
            "<font color='#F0B90A'>" + context.getString(R.string.about_feed_back_dialog_agreement) + "</font>"
        val content = context.getString(R.string.about_feed_back_dialog_content)
        val formatText = String.format(content, contentSpanned)
        val spanned = Html.fromHtml(formatText)
        vh?.setText(R.id.tv_text, spanned)
    }
}
