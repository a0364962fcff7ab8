/*
 * Binds the required-verification dialog from the status flag, an optional notice text and the
 * user data. status picks which rows stay untouched, and the notice falls back to a resource
 * chosen by the OTC switch. Each of the nickname, google and real-name rows gets the complete or
 * unfinished icon with a matching text colour.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.util.ColorUtils

class ValidationMustBinder(
    private val status: Int,
    private val validation: String,
    private val context : Context
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // status 1 touches neither row, and -1 passes false to setGone for the nickname row only.
        // Any other value, such as 0, does so for both the nickname and ll_real_layout rows.
        if (status != 1) {
            holder?.setGone(R.id.ll_nick_layout, false)
            if (status != -1) {
                holder?.setGone(R.id.ll_real_layout, false)
            }
        }
        if (!TextUtils.isEmpty(validation)) {
            holder?.setText(R.id.tv_validation_content, validation)
        } else {
            // With no validation text, the OTC switch picks otcSafeAlert_text_title_forotc or
            // otcSafeAlert_text_title.
            val notice: String =
                if (PublicInfoDataService.getInstance().isOtcEnabled(null)) {
                    context.getString(R.string.otcSafeAlert_text_title_forotc)
                } else {
                    context.getString(R.string.otcSafeAlert_text_title)
                }
            holder?.setText(R.id.tv_validation_content, notice)
        }

        // The user data is fetched once, so all three rows reflect the same object read at bind
        // time.
        var userData = UserDataService.getInstance()
        if (TextUtils.isEmpty(userData.nickName)) {
            (holder?.getView(R.id.iv_nickname) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            (holder?.getView(R.id.tv_nickname) as TextView?)?.setTextColor(
                ColorUtils.getColor(R.color.normal_text_color)
            )
        } else {
            (holder?.getView(R.id.iv_nickname) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            (holder?.getView(R.id.tv_nickname) as TextView?)?.setTextColor(
                ColorUtils.getColor(R.color.main_blue)
            )
        }
        // Only googleStatus 1 marks this row complete; mobileStatus 1 alone does not, unlike in
        // TradingPermissionsBinder.
        if (userData.googleStatus != 1) {
            (holder?.getView(R.id.iv_google) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            (holder?.getView(R.id.tv_google) as TextView?)?.setTextColor(
                ColorUtils.getColor(R.color.normal_text_color)
            )
        } else {
            (holder?.getView(R.id.iv_google) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            (holder?.getView(R.id.tv_google) as TextView?)?.setTextColor(
                ColorUtils.getColor(R.color.main_blue)
            )
        }
        // authLevel must be exactly 1 for the complete state; every other value, such as 2, shows
        // unfinished.
        if (userData.authLevel != 1) {
            (holder?.getView(R.id.iv_realname_certification) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            (holder?.getView(R.id.tv_realname_certification) as TextView?)?.setTextColor(
                ColorUtils.getColor(R.color.normal_text_color)
            )
        } else {
            (holder?.getView(R.id.iv_realname_certification) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            (holder?.getView(R.id.tv_realname_certification) as TextView?)?.setTextColor(
                ColorUtils.getColor(R.color.main_blue)
            )
        }
    }
}
