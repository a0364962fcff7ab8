package com.selvolio.chainup.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.biki.bikicoin.R
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.constant.WebType
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.manager.LoginChecker

/** The spot trade page's "more" menu and its ETF statement and information dialogs. */
object TradeDialogHelper {

    /** Under the "more" icon: the page's orders and a transfer into the spot account, each after login. */
    fun showMorePopup(context: Context?, view: ImageView, fragment: Fragment) {
        context ?: return
        val popup = PopupMenu(context, view)
        popup.menu.add(0, 0, 0, R.string.trade_more_orders)
        popup.menu.add(0, 1, 1, R.string.trade_more_transfer)
        popup.setOnMenuItemClickListener { item ->
            if (fragment.isAdded && LoginChecker.checkLogin(context, true)) {
                if (item.itemId == 0) {
                    RouteNavigator.navigate("/main/AllEntrustActivity", Bundle().apply { putString("type", "bibi") })
                } else {
                    RouteNavigator.openTransfer("transfer_bibi", null)
                }
            }
            true
        }
        popup.show()
    }

    /** The statement that an ETF's pair is issued by [domain]; its confirm opens the FAQ page. */
    fun showEtfStatementDialog(context: Context, domain: String, faq: String) {
        DialogUtils.showConfirmDialog(context, context.getString(R.string.etf_statement_content, domain),
            faqOpener(context, faq), context.getString(R.string.etf_statement_title), context.getString(R.string.etf_faq))
    }

    /** What an ETF is; its confirm opens the FAQ page. */
    fun showEtfInfoDialog(context: Context, faq: String) {
        DialogUtils.showConfirmDialog(context, context.getString(R.string.etf_info_content),
            faqOpener(context, faq), context.getString(R.string.etf_info_title), context.getString(R.string.etf_faq))
    }

    private fun faqOpener(context: Context, faq: String) = object : DialogUtils.ConfirmListener {
        override fun onConfirm() {
            if (faq.isEmpty()) return
            val extra = Bundle()
            extra.putString("head_title", context.getString(R.string.etf_faq))
            extra.putString("web_url", faq)
            extra.putInt("web_type", WebType.COMMON_WEB.type)
            RouteNavigator.navigate("/web/ItemDetailActivity", extra)
        }
    }
}
