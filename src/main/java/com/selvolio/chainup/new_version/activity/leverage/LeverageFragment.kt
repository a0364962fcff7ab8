package com.selvolio.chainup.new_version.activity.leverage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.common.enums.TradeType
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.event.MessageLiveData
import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.manager.LoginChecker
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.network.toJsonObjectList
import com.selvolio.chainup.new_market.CoinSearchDialogFragment
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.view.depth.NHorizontalDepthLayout
import com.selvolio.chainup.new_version.view.depth.TradeView
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.CoinConfigHelper
import com.selvolio.chainup.util.PriceFormatter
import org.json.JSONObject

/**
 * The trade tab's margin page: the spot page's order panel (TradeView beside its book) in margin
 * mode for the margin pair (getCurrentSymbol4Lever, which the pair picker's margin pick sets; at
 * first the first pair of the market tree's margin zone). The panel borrows automatically what the
 * pair's margin account falls short of, within what the account may borrow; the book comes from
 * the market socket as depth events with the lever flag. Its open orders, "all" and loans entries
 * open the margin orders and the pair's loans.
 */
class LeverageFragment : BaseFragment(), ChannelManager.ConfirmCallback {

    private var symbol = ""
    private var tabType = 0
    private var account: JSONObject? = null
    private var subscribed = false
    private val tradeView: TradeView? get() = view?.findViewById(R.id.trade_view)

    override fun getLayoutId(): Int = R.layout.fragment_leverage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order panel reads the margin pair when it is made, so the default is set first.
        val info = PublicInfoDataService.getInstance()
        val zone = MarketCache.getMarketJson().toJsonObjectList()?.firstOrNull { it.optString("biz_type") == "lever" }
        val pairs = zone?.optJSONArray("children").toJsonObjectList()?.map { it.optString("symbol") } ?: listOf()
        if (info.currentSymbol4Lever !in pairs) info.setCurrentSymbol4Lever(pairs.firstOrNull() ?: "")
        symbol = info.currentSymbol4Lever
    }

    override fun initView() {
        tradeView?.setLever(true)
        tradeView?.setAuto(true)
        view?.findViewById<View>(R.id.ll_coin_map)?.setOnClickListener {
            CoinSearchDialogFragment(TradeType.LEVER_TRADE.value).show(childFragmentManager, "TradeFragment")
        }
        view?.findViewById<View>(R.id.tv_buy_tab)?.setOnClickListener { selectSide(0) }
        view?.findViewById<View>(R.id.tv_sell_tab)?.setOnClickListener { selectSide(1) }
        val orders = View.OnClickListener {
            if (LoginChecker.checkLogin(context, true)) RouteNavigator.navigate("/main/CurrentEntrustActivity", Bundle().apply { putString("type", "lever") })
        }
        view?.findViewById<View>(R.id.tv_order_count)?.setOnClickListener(orders)
        view?.findViewById<View>(R.id.ll_all_entrust)?.setOnClickListener(orders)
        view?.findViewById<View>(R.id.tv_loans)?.setOnClickListener {
            if (LoginChecker.checkLogin(context, true)) RouteNavigator.navigate("/lever/CurrentLoanActivity", Bundle().apply { putString("symbol", symbol) })
        }
        // The pair picker's margin pick (5) and a placed margin order (23).
        MessageLiveData.observe2(this, Observer<MessageEvent> { event ->
            if (event == null || !event.isLever) return@Observer
            val picked = event.content
            if (event.type == 5 && picked is String && picked != symbol) {
                subscribe(false)
                symbol = picked
                PublicInfoDataService.getInstance().setCurrentSymbol4Lever(picked)
                showPair()
                subscribe(true)
            } else if (event.type == 23) {
                refresh()
            }
        })
        showPair()
    }

    private fun showPair() {
        val market = MarketCache.getMarketDetail(symbol)
        view?.findViewById<TextView>(R.id.tv_coin_map)?.text = MarketCache.getDisplayName(market)
        view?.findViewById<NHorizontalDepthLayout>(R.id.v_horizontal_depth)?.setCoinMapData(market)
        account = null
        selectSide(tabType)
        refresh()
    }

    private fun selectSide(side: Int) {
        tabType = side
        view?.findViewById<View>(R.id.tv_buy_tab)?.isSelected = side == 0
        view?.findViewById<View>(R.id.tv_sell_tab)?.isSelected = side == 1
        tradeView?.switchTradeType(side, true)
        showAccount()
    }

    /** The margin account of the pair: the side's available coin, what may be borrowed, the minimum and the rate. */
    private fun showAccount() {
        val data = account ?: return
        val prefix = if (tabType == 0) "quote" else "base"
        val available = data.optString(if (tabType == 0) "countCoinBalance" else "baseCoinBalance", "0")
        val coin = data.optString(prefix + "Coin")
        tradeView?.apply {
            canUseMoney = available
            baseCanBorrow = data.optString("baseCanBorrow", "0")
            quoteCanBorrow = data.optString("quoteCanBorrow", "0")
            baseMinBorrow = data.optString("baseMinBorrow", "0")
            quoteMinBorrow = data.optString("quoteMinBorrow", "0")
            // The confirm dialog shows the rate as a percent.
            rate = BigDecimalUtils.formatNumber(BigDecimalUtils.mul(data.optString(prefix + "InterestRate", "0"), "100").toPlainString())
        }
        val balance = view?.findViewById<TextView>(R.id.tv_available_balance) ?: return
        balance.text = balance.context.getString(R.string.assets_text_available) + " " +
            PriceFormatter.format(available, CoinManager.getCoinPrecision(coin)) + " " + coin
    }

    private fun refresh() {
        if (!LoginChecker.checkLogin(context, false) || symbol.isEmpty()) return
        addDisposable(presenterHelper.getAccountBalance(symbol, true, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                account = jsonObject.optJSONObject("data")
                showAccount()
            }
        }))
        addDisposable(presenterHelper.getCurrentEntrust(symbol, true, false, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                val count = jsonObject.optJSONObject("data")?.optInt("count") ?: 0
                val orders = view?.findViewById<TextView>(R.id.tv_order_count) ?: return
                orders.text = orders.context.getString(R.string.trade_order_count,
                    MarketCache.getDisplayName(MarketCache.getMarketDetail(symbol)), count.toString())
            }
        }))
    }

    /** Subscribes to (or leaves) the pair's book on the shared market socket. */
    private fun subscribe(on: Boolean) {
        if (symbol.isEmpty() || on == subscribed) return
        subscribed = on
        if (on) ChannelManager.getInstance().addListener(this) else ChannelManager.getInstance().removeListener(this)
        ChannelManager.getInstance().sendMessage(CoinConfigHelper.depthStepLink(symbol, on, "0").json)
    }

    override fun onJsonUpdate(json: JSONObject) {
        if (json.optString("channel") == CoinConfigHelper.depthLink(symbol).channel) {
            // On the main thread already: set, not posted, so that a spot book posted meanwhile does not replace it
            TradeFragment.getLiveData().value = MessageEvent(22, json, true)
        }
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        subscribe(visible)
        if (visible) refresh()
    }
}
