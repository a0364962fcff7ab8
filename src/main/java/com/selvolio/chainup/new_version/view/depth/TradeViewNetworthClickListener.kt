/*
 * On click, shows a notice dialog with the etf_text_networthPrompt message and an
 * alert_common_iknow button through DialogUtils.showNoticeDialog.
 */
package com.selvolio.chainup.new_version.view.depth

import android.content.Context
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.dialog2.DialogUtils.ConfirmListener
import com.selvolio.chainup.dialog2.DialogUtils

/**
 * 净值prompt控件点击事件
 */
 internal class TradeViewNetworthClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        val message = context.getString(R.string.etf_text_networthPrompt)
        val btn_right = context.getString(R.string.alert_common_iknow)
        // The confirm callback is empty, so pressing the button triggers no action of its own
        // beyond the notice.
        val listener = object : ConfirmListener {
            override fun onConfirm() {

            }

        }

        DialogUtils.showNoticeDialog(context, message, listener, "", btn_right)
    }
}
