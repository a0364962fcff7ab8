/*
 * Binds the trading-permission dialog from the mode flag, an optional text and the current user
 * data. mode decides which rows stay untouched, and the text falls back to a resource chosen by
 * the OTC switch. Each of the nickname, google and real-name rows gets the complete or unfinished
 * icon with a matching text colour. Statuses are read once per bindView call.
 */
package com.selvolio.chainup.dialog2

import com.selvolio.chainup.util.ColorUtils

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService

/**
 * 账户状态：展示用户的昵称 / 谷歌 / 实名认证完成状态，以及交易安全提示文本。
 */
internal class TradingPermissionsBinder(
    private val mode: Int,
    private val tradingText: String,
    private val context: Context,
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // mode 1 touches neither row, and -1 passes false to setGone for the nickname row only.
        // Any other value, such as 0, does so for both the nickname and real-name rows.
        if (mode != 1) {
            holder?.setGone(R.id.ll_nick_layout, false)
            if (mode != -1) {
                holder?.setGone(R.id.ll_trading_real_layout, false)
            }
        }
        // A non-empty tradingText wins; otherwise the OTC switch picks
        // otcSafeAlert_text_title_forotc or otcSafeAlert_text_title.
        if (!TextUtils.isEmpty(tradingText)) {
            holder?.setText(R.id.tv_trading_content, tradingText)
        } else {
            if (PublicInfoDataService.getInstance().isOtcEnabled(null)) {
                holder?.setText(
                    R.id.tv_trading_content,
                    context.getString(R.string.otcSafeAlert_text_title_forotc)
                )
            } else {
                holder?.setText(
                    R.id.tv_trading_content,
                    context.getString(R.string.otcSafeAlert_text_title)
                )
            }
        }

        // An empty or null nickName shows the unfinished icon and the normal text colour.
        if (TextUtils.isEmpty(UserDataService.getInstance().nickName)) {
            holder?.getView<ImageView>(R.id.iv_nickname)
                ?.setImageResource(R.drawable.fiat_unfinished)
            holder?.getView<TextView>(R.id.tv_nickname)
                ?.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
        } else {
            holder?.getView<ImageView>(R.id.iv_nickname)
                ?.setImageResource(R.drawable.fiat_complete)
            holder?.getView<TextView>(R.id.tv_nickname)
                ?.setTextColor(ColorUtils.getColor(R.color.main_blue))
        }

        // This row counts as done when either mobileStatus or googleStatus is 1, unlike
        // ValidationMustBinder, which checks googleStatus alone.
        if (UserDataService.getInstance().mobileStatus == 1 || UserDataService.getInstance().googleStatus == 1) {
            holder?.getView<ImageView>(R.id.iv_google)?.setImageResource(R.drawable.fiat_complete)
            holder?.getView<TextView>(R.id.tv_google)?.setTextColor(ColorUtils.getColor(R.color.main_blue))
        } else {
            holder?.getView<ImageView>(R.id.iv_google)
                ?.setImageResource(R.drawable.fiat_unfinished)
            holder?.getView<TextView>(R.id.tv_google)
                ?.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
        }

        // Only authLevel 1 shows the complete state; 0, 2, 3 or any other value shows unfinished.
        if (UserDataService.getInstance().authLevel == 1) {
            holder?.getView<ImageView>(R.id.iv_realname_certification)
                ?.setImageResource(R.drawable.fiat_complete)
            holder?.getView<TextView>(R.id.tv_realname_certification)
                ?.setTextColor(ColorUtils.getColor(R.color.main_blue))
        } else {
            holder?.getView<ImageView>(R.id.iv_realname_certification)
                ?.setImageResource(R.drawable.fiat_unfinished)
            holder?.getView<TextView>(R.id.tv_realname_certification)
                ?.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
        }
    }
}
