/*
 * Binds the leverage warning. It builds a per-language HTML sentence that colours the agreement
 * title, and it wires the state image as a checkbox that flips the shared BooleanRef. The ref is
 * the only state, so anything holding the same ref reads the current choice.
 */
package com.selvolio.chainup.dialog2

import com.selvolio.chainup.util.LanguageUtil

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView

import com.biki.bikicoin.R
import com.selvolio.chainup.util.AppInfoUtil

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.imageResource

class LeverWarnBinder(
    private val context: Context,
    private val checked: Ref.BooleanRef
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        val text = StringBuilder()
        // Both Chinese variants take the lead-in from a resource. The other branches use fixed
        // sentences where only the agreement title comes from resources, and English is the
        // fallback for any other language.
        if (LanguageUtil.isChinese() || LanguageUtil.isChineseTraditional()) {
            text.append(context.getString(R.string.lever_need_read))
            text.append("<font color='#2489F1'>")
            text.append(context.getString(R.string.lever_trade_agreement))
            text.append("</font>")
        } else {
            if (LanguageUtil.isJapanese()) {
                text.append("レバレッジ取引を開始する前に、<font color='#2489F1'>")
                text.append(context.getString(R.string.lever_trade_agreement))
                text.append("</font>")
                text.append("を読んで同意します")
            } else if (LanguageUtil.isKorean()) {
                text.append("레버리지 거래를 시작하기 전에 \"<font color='#2489F1'>")
                text.append(context.getString(R.string.lever_trade_agreement))
                text.append("</font>")
                text.append("\" 을 읽고 동의하십시오")
            } else if (LanguageUtil.isVietnamese()) {
                text.append("Đọc và đồng ý với\"<font color='#2489F1'>")
                text.append(context.getString(R.string.lever_trade_agreement))
                text.append("</font>")
                text.append("\" trước khi bắt đầu giao dịch có đòn bẩy")
            } else {
                text.append("Read and agree to the \"<font color='#2489F1'>")
                text.append(context.getString(R.string.lever_trade_agreement))
                text.append("</font>")
                text.append("\" before starting leveraged trading")
            }
        }
        // The font tag only takes effect because the built string is parsed as HTML here.
        val htmlText = Html.fromHtml(text.toString())
        holder?.setText(R.id.tv_text, htmlText)

        // The image changes only on click, so its starting drawable in the layout must match the
        // ref's initial value.
        val view: ImageView? = holder?.getView(R.id.iv_state)
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Example: false becomes true on the first tap and shows selected; a second tap
                // returns it to false and shows unchecked.
                checked.element = !checked.element
                view?.imageResource = (
                    if (checked.element) (
                            R.drawable.selected
                            ) else {
                        R.drawable.unchecked
                    }
                )
            }
        })
    }
}
