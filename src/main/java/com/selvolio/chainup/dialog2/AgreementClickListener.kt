/*
 * Handles taps in the first-time grid trading agreement dialog. The cancel and confirm buttons
 * each close the dialog, then call the matching ConfirmCancelListener callback. Tapping the text
 * opens the agreement in a web screen through RouteNavigator and leaves the dialog open.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.data.constant.WebType
import com.selvolio.chainup.common.router.RouteNavigator

/**
 *
 *  <p>第一次进入网格交易页面同意该合约的用户协议</p>
 */
class AgreementClickListener(
    private val context: Context,
    private val url: String,
    private val listener: DialogUtils.ConfirmCancelListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when (v.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
                listener.onCancel()
            }
            R.id.btn_know -> {
                dialog.dismiss()
                listener.onConfirm()
            }
            // This branch builds the extras the web route reads: a title from resources, the given
            // url and the common web type.
            R.id.tv_text -> {
                val extra = Bundle()
                extra.putString("head_title", context.getString(R.string.grid_trade_first_agreement))
                extra.putString("web_url", url)
                extra.putInt("web_type", WebType.COMMON_WEB.type)
                RouteNavigator.navigate("/web/ItemDetailActivity", extra)
            }
        }
    }
}
