/*
 * Fills a red-packet poster view from a RedPackageInfo and then saves a snapshot of it as an
 * image. bindView sets the logo, QR code, coin name, sender line and a language-based frame, then
 * starts a Glide load of the remote background into the layout. A delayed task renders the layout
 * to a bitmap and passes it to ImageSaver. The context must be a FragmentActivity, because it is
 * cast to one here.
 */
package com.selvolio.chainup.dialog2

import com.selvolio.chainup.util.LanguageUtil

import com.selvolio.chainup.util.ViewUtils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.helper.ImageSaver
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInfo
import com.selvolio.chainup.util.ImageLoader
import com.selvolio.chainup.util.AppInfoUtil
import com.selvolio.chainup.util.QrCodeUtils

import com.bumptech.glide.Glide

import java.util.Locale

import org.jetbrains.anko.backgroundResource

internal class RedPackagePosterBinder(
    private val context: Context,
    private val info: RedPackageInfo?,
    private val saveDirectly: Boolean
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {

        //logo
        val ivLogo: ImageView? = holder?.getView(R.id.iv_logo)
        val arrayLogo = PublicInfoDataService.getInstance().getLogoArray(null)
        // The logo loads only when there are at least two logo entries and the second is
        // non-empty; a null array leaves the view as it is.
        if (arrayLogo != null && arrayLogo.size >= 2) {
            if (!TextUtils.isEmpty(arrayLogo[1])) {
                ImageLoader.loadImage(context as Activity, arrayLogo[0], ivLogo)
            }
        }

        //qr
        val ivQrCode: ImageView? = holder?.getView(R.id.iv_qr_code)
        // The QR code is drawn at a fixed 300 by 300 size, and only when there is content and the
        // view exists.
        if (!TextUtils.isEmpty(info?.getQrCodeContent()) && ivQrCode != null) {
            ivQrCode.setImageBitmap(QrCodeUtils.createQrCode(info?.getQrCodeContent(), 300, 300))
        }

        var tvCoin: TextView? = holder?.getView(R.id.tv_coin)
        // A missing symbol counts as length 0; a five-character symbol gets 12sp, while "USDT"
        // (four characters) keeps 16sp.
        val coin = info?.getCoinSymbol()?.length ?: 0
        if (coin > 4) {
            tvCoin?.textSize = 12F
        } else {
            tvCoin?.textSize = 16F
        }
        tvCoin?.let {
            it.text = CoinManager.getShowName(info?.getCoinSymbol()).toString().uppercase(Locale.getDefault())
        }

        var tvOwner: TextView? = holder?.getView(R.id.tv_red_package_owner)
        tvOwner?.let {
            it.text = String.format(context.getString(R.string.redpacket_send_from), info?.getSenderName())
        }

        var layout: ConstraintLayout? = holder?.getView(R.id.ly_red_package)
        // Chinese gets its own frame drawable and every other language gets the English one.
        if (LanguageUtil.isChinese()) {
            layout?.let {
                it.backgroundResource = R.drawable.online_chinese
            }
        } else {
            layout?.let {
                it.backgroundResource = R.drawable.online_english
            }
        }

        Glide.with(context as FragmentActivity).load(info?.getBackgroundImage()).into(BackgroundTarget(layout))
        // capture the poster after a delay and save it
        val handler = Handler()
        // The snapshot waits 200 ms when saving directly and 2500 ms otherwise; if no bitmap is
        // produced, nothing is saved.
        handler.postDelayed(Runnable {
            layout?.apply {
                val poster = ViewUtils.getViewBitmap(this)
                if (poster != null) {
                    ImageSaver.saveBitmap(context, poster)
                }
            }
        }, if (saveDirectly) 200L else 2500L)
    }
}
