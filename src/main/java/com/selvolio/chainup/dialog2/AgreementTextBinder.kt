/*
 * Fills tv_text with the first-use content string, puts the agreement string inside a colored font
 * tag into it, and renders the result as HTML.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.Html

import com.biki.bikicoin.R

// 协议文本绑定器
internal class AgreementTextBinder(
    private val context: Context
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        val agreement = "<font color='#F0B90A'>" + context.getString(R.string.grid_trade_first_agreement) + "</font>"
        // The colored fragment lands at the content resource's first format placeholder; with no
        // placeholder it is simply dropped.
        val content = String.format(context.getString(R.string.grid_trade_first_content), agreement)
        holder?.setText(R.id.tv_text, Html.fromHtml(content))
    }
}
