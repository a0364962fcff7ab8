/*
 * Routes clicks in the feedback warning dialog. The cancel and know buttons close it and report to
 * the ConfirmCancelListener, while a tap on the text opens the online service page.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.content.Intent
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.new_version.activity.personalCenter.UdeskWebViewActivity

class FeedWarnClickListener(val context: Context, val listener: DialogUtils.ConfirmCancelListener) :
    com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(vh: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        // Ids other than these three fall through the when, and the dialog stays open.
        when (view.id) {
            // Both buttons dismiss before calling the listener.
            R.id.btn_cancel -> {
                dialog.dismiss()
                listener.onCancel()
            }
            R.id.btn_know -> {
                dialog.dismiss()
                listener.onConfirm()
            }
            // Opens the online service page, passing its URL as "url_4_service". The dialog then
            // closes without calling the listener.
            R.id.tv_text -> {
                val intent = Intent()
                intent.setClass(context, UdeskWebViewActivity::class.java)
                intent.putExtra(
                    "url_4_service",
                    PublicInfoDataService.getInstance().getOnlineServiceUrl(null)
                )
                // The page starts before the dialog is dismissed. Neither onCancel nor onConfirm
                // is called on this path.
                context.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
