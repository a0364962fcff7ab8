/*
 * Fills a safety-checklist dialog from app-wide state read at bind time. The tips text depends on
 * whether PublicInfoDataService reports OTC as enabled. The fund-password row reflects
 * UserDataService's capitalPasswordStatus, and the collection-method row reflects the constructor
 * flag. Each row uses the same two styles: a complete icon with main_blue text, or an unfinished
 * icon with normal text color. A null holder leaves every view untouched.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.util.ColorUtils

// 安全提示绑定器
internal class SafeAlertBinder2(
    private val context: Context,
    private val flag: Boolean
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // isOtcEnabled is called with null, and its result picks between the OTC and non-OTC
        // description strings.
        val desc = if (PublicInfoDataService.getInstance().isOtcEnabled(null)) {
            context.getString(R.string.otcSafeAlert_text_settingDesc_forotc)
        } else {
            context.getString(R.string.otcSafeAlert_text_settingDesc)
        }
        holder?.setText(R.id.tv_tips_title, desc)

        // 取款密码
        if (UserDataService.getInstance().capitalPasswordStatus != 1) {
            holder?.let {
                (it.getView(R.id.iv_money_password) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            }
            holder?.let {
                (it.getView(R.id.tv_money_password) as TextView?)?.setTextColor(
                    ColorUtils.getColor(
                        R.color.normal_text_color
                    )
                )
            }
        } else {
            holder?.let {
                (it.getView(R.id.iv_money_password) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            }
            holder?.let {
                (it.getView(R.id.tv_money_password) as TextView?)?.setTextColor(
                    ColorUtils.getColor(
                        R.color.main_blue
                    )
                )
            }
        }

        // 收款方式
        if (!flag) {
            holder?.let {
                (it.getView(R.id.iv_collect_money) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            }
            holder?.let {
                (it.getView(R.id.tv_collect_money) as TextView?)?.setTextColor(
                    ColorUtils.getColor(
                        R.color.normal_text_color
                    )
                )
            }
        } else if (flag) {
            // A true flag shows the complete icon with main_blue text, matching the set
            // fund-password style.
            holder?.let {
                (it.getView(R.id.iv_collect_money) as ImageView?)?.setImageResource(R.drawable.fiat_complete)
            }
            holder?.let {
                (it.getView(R.id.tv_collect_money) as TextView?)?.setTextColor(
                    ColorUtils.getColor(
                        R.color.main_blue
                    )
                )
            }
        } else {
            holder?.let {
                (it.getView(R.id.iv_collect_money) as ImageView?)?.setImageResource(R.drawable.fiat_unfinished)
            }
            holder?.let {
                (it.getView(R.id.tv_collect_money) as TextView?)?.setTextColor(
                    ColorUtils.getColor(
                        R.color.normal_text_color
                    )
                )
            }
        }
    }
}
