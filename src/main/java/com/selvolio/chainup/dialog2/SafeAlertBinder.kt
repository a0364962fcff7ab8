package com.selvolio.chainup.dialog2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.util.ColorUtils

/**
 * Shows the completion state of two items. The view ids keep their own names, but the rows are
 * labelled with the nickname and verification strings set below.
 */
internal class SafeAlertBinder(private val context: Context) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // isOtcSafe chooses between the OTC wording and the general wording of the tip.
        val titleStr: String = if (PublicInfoDataService.getConfig().isOtcSafe(null)) {
            context.getString(R.string.otcSafeAlert_text_settingDesc_forotc)
        } else {
            context.getString(R.string.otcSafeAlert_text_settingDesc)
        }
        holder?.setText(R.id.tv_tips_title, titleStr)

        holder?.setText(R.id.tv_money_password, context.getString(R.string.nickname))
        holder?.setText(R.id.tv_collect_money, context.getString(R.string.title_verify))

        // An empty nickname counts as unfinished and any non-empty one as complete, each with its
        // matching icon and text colour.
        if (UserDataService.getInstance().nickName.isEmpty()) {
            (holder?.getView(R.id.iv_money_password) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            (holder?.getView(R.id.tv_money_password) as TextView?)?.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
        } else {
            (holder?.getView(R.id.iv_money_password) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            (holder?.getView(R.id.tv_money_password) as TextView?)?.setTextColor(ColorUtils.getColor(R.color.main_blue))
        }

        // Only status 1 counts as complete. Every other value, including 0, shows the unfinished
        // icon and the normal text colour.
        if (UserDataService.getInstance().collectMoneyStatus == 1) {
            (holder?.getView(R.id.iv_collect_money) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            (holder?.getView(R.id.tv_collect_money) as TextView?)?.setTextColor(ColorUtils.getColor(R.color.main_blue))
        } else {
            (holder?.getView(R.id.iv_collect_money) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            (holder?.getView(R.id.tv_collect_money) as TextView?)?.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
        }
    }
}
