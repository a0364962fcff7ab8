/*
 * Handles the three clickable views of the leverage warning dialog. Cancel always closes the
 * dialog and calls onCancel, whatever isAgree holds. Know reads isAgree at tap time. The text
 * opens a web page through RouteNavigator and leaves the dialog open.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.constant.WebType
import kotlin.jvm.internal.Ref

/**
 * The margin-trading agreement: confirm goes through only once the agreement box is ticked, and
 * the agreement text opens the agreement page at url.
 */
class LeverWarnClickListener(
    private val context: Context,
    private val url: String?,
    private val listener: DialogUtils.ConfirmCancelListener,
    private val isAgree: Ref.BooleanRef
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when (v.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
                listener.onCancel()
            }
            R.id.btn_know -> {
                // An unticked tap returns before dismiss, so the dialog stays open and neither
                // callback runs.
                if (!isAgree.element) return
                dialog.dismiss()
                listener.onConfirm()
            }
            R.id.tv_text -> {
                val extra = Bundle()
                extra.putString("head_title", context.getString(R.string.lever_trade_agreement))
                // url may be null and goes into the bundle as it is.
                extra.putString("web_url", url)
                extra.putInt("web_type", WebType.COMMON_WEB.type)
                RouteNavigator.navigate("/web/ItemDetailActivity", extra)
            }
        }
    }
}
