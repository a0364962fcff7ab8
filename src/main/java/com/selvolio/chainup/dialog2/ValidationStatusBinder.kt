package com.selvolio.chainup.dialog2

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.util.ColorUtils

class ValidationStatusBinder(
    private val content: String,
    val context: Context
) : com.timmy.tdialog.listener.OnBindViewListener {
    /**
     * Nick and Google rows are always hidden in this dialog.
     */
    override fun bindView(vh: com.timmy.tdialog.base.BindViewHolder?) {
        vh?.setGone(R.id.ll_nick_layout, false)
        vh?.setGone(R.id.ll_google_layout, false)
        // Empty content falls back to a default title, chosen by whether OTC is enabled.
        if (!TextUtils.isEmpty(content)) {
            vh?.setText(R.id.tv_validation_content, content)
        } else {
            val isOtcMerchant = PublicInfoDataService.getInstance().isOtcEnabled(null)
            val textRes = if (isOtcMerchant) {
                R.string.otcSafeAlert_text_title_forotc
            } else {
                R.string.otcSafeAlert_text_title
            }
            val text = context.getString(textRes)
            vh?.setText(R.id.tv_validation_content, text)
        }
        // Status 1 shows the complete icon with blue text; any other value shows the unfinished
        // style.
        if (UserDataService.getInstance().getRealNameStatus() == 1) {
            vh?.getView<ImageView?>(R.id.iv_realname_certification)
                ?.setImageResource(R.drawable.fiat_complete)
            vh?.getView<TextView?>(R.id.tv_realname_certification)
                ?.setTextColor(ColorUtils.ColorHelper.getColor(R.color.main_blue))
        } else {
            vh?.getView<ImageView?>(R.id.iv_realname_certification)
                ?.setImageResource(R.drawable.fiat_unfinished)

            vh?.getView<TextView?>(R.id.tv_realname_certification)
                ?.setTextColor(ColorUtils.ColorHelper.getColor(R.color.normal_text_color))
        }

    }
}
