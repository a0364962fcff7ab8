/*
 * Parses the reply to a grid order request and shows dialogs from it. The "data" object becomes a
 * TradeGridSubmitOrderBean whose code picks a grid summary dialog or a dialog with the server's
 * message; failures and bad JSON end in a toast. The listeners keep this callback as parent:
 * SubmitOrderTokenCallback sends the bean's token to setSellHintText, SubmitOrderCancelCallback
 * clears the fragment's warningFlag.
 */
package com.selvolio.chainup.grid.ai

import android.app.Activity
import com.biki.bikicoin.R
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.grid.bean.TradeGridSubmitOrderBean
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.ToastUtils
import org.json.JSONObject

/**
 * fragment is public so that both listener classes can reach it through parent.
 */
class SubmitOrderCallback(
        val fragment: GridTradeFragment,
        private val buyLabel: String,
        private val sellLabel: String,
        private val host: Activity
) : JsonResponseCallback(host) {
    /** The screen that the dialogs show on. */
    private fun getActivity(): Activity = host

    /**
     * Base failure handling runs before msg is shown as a toast.
     */
    override fun onFailure(code: Int, msg: String) {
        super.onFailure(code, msg)
        ToastUtils.showToast(false,msg)
    }
    override fun onSuccess(jsonObject:JSONObject) {
        jsonObject.optJSONObject("data")?.let {
            try {
                val bean: TradeGridSubmitOrderBean = Gson().fromJson(it.toString(), TradeGridSubmitOrderBean::class.java)
                // Only code 0 shows the summary; 104425, 104426 and 104427 show bean.msg, and
                // other codes show nothing.
                if (bean.code == 0) {
                    // Quote coin (pair.second) labels the price range and single buy, base coin
                    // (pair.first) the single sell; ("eth","btc") reads "ETH/BTC".
                    val pair = MarketCache.toPair(bean.baseCoin, bean.quoteCoin)
                    DialogUtils.showGridConfirmDialog(getActivity() ?: return,
                            "${bean.priceMin} - ${bean.priceMax} ${pair.second.toUpperCase()}",
                            String.format(fragment.resources.getString(R.string.grid_trade_submit_order_content), "${pair.first.toUpperCase()}/${pair.second.toUpperCase()}",
                                    "$buyLabel${pair.first.toUpperCase()}", "$sellLabel${pair.second.toUpperCase()}"),
                            bean.entrustCount.toString() + fragment.resources.getString(R.string.grid_trade_count),
                            "${bean.singleBuy} ${pair.second.toUpperCase()}",
                            "${bean.singleSell} ${pair.first.toUpperCase()}",
                            "${bean.annualizedReturn}%", true, SubmitOrderTokenCallback(bean, this))
                } else if (bean.code == 104425 || bean.code == 104426 || bean.code == 104427) {
                    // For these codes the server's message is shown in a dialog
                    DialogUtils.showSimpleDialog(getActivity() ?: return,
                            (bean.msg ?: ""), false, SubmitOrderCancelCallback(this))
                }
            } catch (e: JsonParseException) {
                // Gson reports malformed data as a JsonParseException or its subclass, which ends
                // here in this toast.
                ToastUtils.showToast(false, fragment.resources.getString(R.string.warn_data_parse_failed))
            }
        }
    }
}
