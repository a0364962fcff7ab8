/*
 * Renders a grid strategy share card from a serialized TradeGridShareBean and an int mode, both
 * set as arguments by newInstance. onCreateView inflates the layout, reads the arguments and
 * passes them to bindViews, which fills all text views and the QR image. Mode 0 shows strategy
 * income and trade count; any other mode shows grid profit and total amount in the quote coin.
 * Both modes also show the step price, the running time and a QR code.
 */
package com.selvolio.chainup.grid.ai

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.config.AppConstants
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.grid.bean.TradeGridShareBean
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.showQr
import java.util.Locale

class GridTradeShareFragment : Fragment() {
    private var tradeBean: TradeGridShareBean? = null
    private var mode: Int = 0

    /**
     * Treats text as milliseconds and splits it into whole days, hours and minutes; seconds are
     * dropped. For example, 90061000 gives 1 day (86400000), then 1 hour from the remaining
     * 3661000, then 1 minute from the remaining 61000. Non-numeric text makes toLong throw
     * NumberFormatException. Each number is wrapped in a font tag, so the caller must pass the
     * result through Html.fromHtml.
     */
    private fun formatDuring(text: String): String {
        val ms = text.toLong()
        val days = ms / (1000 * 60 * 60 * 24)
        val hours = (ms % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes = (ms % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60)
        return resources.getString(R.string.grid_trade_share_during)
            .format("<font color='#F0B90A'>$days</font>", "<font color='#F0B90A'>$hours</font>", "<font color='#F0B90A'>$minutes</font>")
    }

    private fun bindViews(tradeBean: TradeGridShareBean?, mode: Int, view: View) {
        // A null bean becomes empty coin strings here, and the later lines read fields through ?.
        // rather than failing.
        val coinSymbol = MarketCache.toPair(tradeBean?.baseCoin ?: "", tradeBean?.quoteCoin ?: "")
        view.findViewById<TextView>(R.id.tv_income_title).let {
            // Only mode 0 takes the income layout; every other value takes the profit layout.
            if (mode == 0) {
                it?.text = resources.getString(R.string.grid_trade_share_my_tactics_income)
                view.findViewById<TextView>(R.id.tv_profit_amount)?.text = tradeBean?.income
                view.findViewById<TextView>(ViewIds.tv_symbol_info)?.text = Html.fromHtml("${coinSymbol?.first?.uppercase(Locale.getDefault())}/${coinSymbol?.second?.uppercase(Locale.getDefault())} | ${resources.getString(R.string.grid_trade_share_count)} <font color='#F0B90A'>${tradeBean?.count}</font>")
            } else {
                // The title puts the uppercased quote coin in parentheses after the profit label.
                it?.text = "${resources.getString(R.string.grid_share_my_profit_amount)}(${coinSymbol?.second?.uppercase(Locale.getDefault())})"
                view.findViewById<TextView>(R.id.tv_profit_amount)?.text = tradeBean?.gridProfitAmount
                view.findViewById<TextView>(ViewIds.tv_symbol_info)?.text = Html.fromHtml("${coinSymbol?.first?.uppercase(Locale.getDefault())}/${coinSymbol?.second?.uppercase(Locale.getDefault())} | ${resources.getString(R.string.grid_trade_share_total_amount)} <font color='#F0B90A'>${tradeBean?.totalAmount} ${coinSymbol?.second?.uppercase(Locale.getDefault())}</font>")
            }
        }
        view.findViewById<TextView>(ViewIds.tv_share_price)?.text = Html.fromHtml("${resources.getString(R.string.grid_trade_share_price)} <font color='#F0B90A'>${tradeBean?.step} ${coinSymbol?.second?.uppercase(Locale.getDefault())}</font>")
        // A null during falls back to "0", which formats as 0 days, 0 hours and 0 minutes.
        view.findViewById<TextView>(ViewIds.tv_during)?.text = Html.fromHtml(formatDuring(tradeBean?.during ?: "0"))
        // 分享链接为空时使用默认下载地址
        val link = UserDataService.getInstance()?.inviteUrl
        // A null or empty invite URL from UserDataService falls back to a fixed download address
        // passed through AppConstants.localizeText.
        val qrCodeContent = if (link.isNullOrEmpty())
            AppConstants.localizeText("https://webapi.app.example/static/downloadV2?lang=en-us")
        else link
        val ivQR: ImageView = view.findViewById<ImageView>(ViewIds.iv_qr_code)
        ivQR.showQr(qrCodeContent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_grid_trade_share, container, false)
        arguments?.let {
            // The bean and mode are read before bindViews runs. Without arguments, tradeBean stays
            // null and mode stays 0.
            tradeBean = it.getSerializable(ARG_PARAM1) as TradeGridShareBean
            mode = it.getInt(ARG_PARAM2)

        }
        bindViews(tradeBean, mode, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        /**
         * Stores the bean under ARG_PARAM1 and the mode under ARG_PARAM2, the keys onCreateView
         * reads.
         */
        @JvmStatic
        fun newInstance(param1: TradeGridShareBean, param2: Int) =
            GridTradeShareFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, param1)
                    putInt(ARG_PARAM2, param2)
                }
            }
    }


}
