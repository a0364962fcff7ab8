/*
 * Drives a spot-trading screen: it loads the market detail for the current symbol, keeps buy, sell
 * and overcharge tabs in step with two alternative depth layouts, and lists the user's open orders
 * with cancel actions. Live ticker and depth data arrive over a gzip-compressed WebSocket whose
 * subscriptions follow the current symbol and depth step. RxJava timers poll open orders and an
 * ETF net value every five seconds and count down to a market's opening. Symbol changes arrive as
 * message events and go through switchSymbol, which unsubscribes the old channels before
 * subscribing the new ones. A visible pass starts the socket and both pollers; hiding stops the
 * pollers, onStop closes the socket, and onDestroyView drops the observer, countdown and view
 * cache.
 */
package com.selvolio.chainup.dealtrecord

import com.selvolio.chainup.util.PageViewUtils

import com.selvolio.chainup.util.PriceFormatter

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.coorchice.library.SuperTextView
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.bean.eventbean.CancelOrderEvent
import com.selvolio.chainup.bean.eventbean.DepthDataEvent
import com.selvolio.chainup.common.enums.TradeType
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.manager.CoinValuationManager
import com.selvolio.chainup.manager.LoginChecker
import com.selvolio.chainup.manager.MarketManager
import com.selvolio.chainup.net.api.ApiUrls
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.CoinSearchDialogFragment
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.activity.NewMainActivity
import com.selvolio.chainup.new_version.activity.leverage.TradeFragment
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.new_version.view.CustomTagView
import com.selvolio.chainup.new_version.view.depth.NHorizontalDepthLayout
import com.selvolio.chainup.new_version.view.depth.NVerticalDepthLayout
import com.selvolio.chainup.new_version.view.depth.TradeView
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.event.MessageLiveData
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.adapter.EntrustAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.ui.dialog.TradeDialogHelper
import com.selvolio.chainup.util.ActivityLauncher
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.CoinConfigHelper
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.LanguageUtil
import com.selvolio.chainup.util.LogUtil
import com.selvolio.chainup.util.NoticeUtil
import com.selvolio.chainup.util.StringUtils
import com.selvolio.chainup.util.ToastHelper
import com.selvolio.chainup.util.ToastUtils
import com.selvolio.chainup.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import lib.ws.core.common.GzipUtils
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.jetbrains.anko.doAsync
import org.json.JSONObject
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.Locale

/**
 * 币币交易
 */
class CvcTradeFragment : BaseFragment() {
    /**
     * The adapter is built over this list, and loadOpenOrders passes it again through setNewData,
     * so refills happen in place rather than by swapping in another list.
     */
    val orderList = ArrayList<JSONObject>()
    /**
     * Bound once to the order RecyclerView by setupOrderRecycler; cancelOrder removes rows from it
     * by position.
     */
    val orderAdapter = EntrustAdapter(orderList)
    /**
     * Trade-limit dialog last returned by showTradeLimitDialog, which may be null;
     * dismissTipDialog closes it when the fragment is hidden.
     */
    private var tipDialog: com.timmy.tdialog.TDialog? = null
    /**
     * Market detail for currentSymbol from MarketCache; its fields openingStatus, etfOpen,
     * isRebase, name, volume and price decide which parts of the screen are active.
     */
    var coinMapData: JSONObject? = null
        private set
    /**
     * Symbol used for socket channels and order requests; it is empty until a market detail is
     * found, and several network paths return early while it is empty.
     */
    var currentSymbol = ""
        private set
    /**
     * Holds the ETF price poller only; it is cleared when the market has no ETF, when the fragment
     * is hidden or stopped, and when its view is destroyed.
     */
    private var compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Read only in onUserVisibleChanged, where it must be true together with the fragment's own
     * visibility before the socket and pollers start.
     */
    var tradeVisibility = false
    /**
     * Last Boolean carried by a type 23 message; a true value restarts open-order polling.
     */
    var confirmFlag = false
    private var listInitialized = false
    /**
     * Observer registered through observeForever2; it is kept so onDestroyView can remove this
     * exact instance.
     */
    private var messageObserver: Observer<MessageEvent>? = null
    private var limitRequestState = 0 //0 未请求过 1 请求中
    /**
     * The data object of the last open-orders response; updateAvailableBalance reads
     * countCoinBalance or baseCoinBalance from it, and both read as empty before the first
     * response.
     */
    var accountInfo: JSONObject? = null
    /**
     * Single socket for ticker and depth data; connectSocket reuses it while it is open and
     * replaces it otherwise, and onStop closes it.
     */
    private var socketClient: WebSocketClient? = null
    /**
     * Time of the last accepted visible pass, used by the one-second throttle in
     * onUserVisibleChanged.
     */
    private var lastVisibleTime = 0L
    /**
     * Holds the open-orders poller, kept apart from compositeDisposable so that price polling and
     * order polling can start and stop independently.
     */
    private var pollDisposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * True while the trade-limit dialog is on screen, so that a second dialog is not stacked on
     * it; the dialog's buttons and dismissTipDialog clear it.
     */
    private var dialogShowing = false
    /**
     * Set by a type 30 transfer message so that the delayed trade-limit check in
     * onUserVisibleChanged stays silent; it is reset when the fragment is hidden.
     */
    private var fromTransfer = false
    /**
     * Together with lastSymbol, the state behind the one-second window of refreshOrdersThrottled.
     */
    private var lastRefreshTime = 0L
    /**
     * Symbol for which reloadDepthData last ran; a different currentSymbol lets
     * refreshOrdersThrottled through at once.
     */
    private var lastSymbol = ""
    /**
     * Pending opening-time request; it is disposed before each reload so that an answer still in
     * flight is dropped.
     */
    private var refreshDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Running countdown to the market's opening, started by startCountdown.
     */
    private var leftTimeDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Maps view ids to found views, null entries included; it is built lazily and emptied by
     * clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * These live in the companion, so their values are shared by every instance and outlive any
     * one view.
     */
    companion object {
        /**
         * Depth step currently subscribed. The old value is needed to unsubscribe before a new
         * step is subscribed, and handleSocketMessage matches incoming depth channels against it.
         */
        var curDepthIndex = 0
        var maxDepth = 0
        /**
         * Selected tab: 0 is buy, 1 is sell and 2 is overcharge, as set by the tab click handlers
         * and the transfer message.
         */
        var tabType = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_cvctrade

    private fun formatLeftTime(leftTime: Long): String {
        // getString needs an attached fragment, so a detached fragment gets an empty string.
        if (activity == null) return ""
        val DAY: Long = 24 * 60 * 60
        val HOUR: Long = 60 * 60
        val MINUTE: Long = 60

        val timeStr: String
        // Example: 90061 seconds gives 1 day and a remainder of 3661, which is hour 1, minute 1
        // and second 1, filled into the day template as 1, "01", "01", "01".
        if (leftTime >= DAY) {
            val day = leftTime / DAY
            val leftDay = leftTime % DAY
            val hour = leftDay / HOUR
            val leftHour = leftDay % HOUR
            val minute = leftHour / MINUTE
            val second = leftHour % MINUTE
            // Values 0 to 9 get a leading zero; 10 and above are written as they are.
            val hourString = if (hour > 9) hour.toString() else "0$hour"
            val minuteString = if (minute > 9) minute.toString() else "0$minute"
            val secondString = if (second > 9) second.toString() else "0$second"
            timeStr = String.format(getString(R.string.app_trend_left_day_time), day, hourString, minuteString, secondString)
        } else {
            // Negative input gives an empty string; the day branch needs at least one full day, so
            // it never sees negative input.
            if (leftTime < 0L) return ""
            // Example: 3725 seconds gives hour 1 and a remainder of 125, which is minute 2 and
            // second 5, shown as "01", "02", "05".
            val hour = leftTime / HOUR
            val leftHour = leftTime % HOUR
            val minute = leftHour / MINUTE
            val second = leftHour % MINUTE
            val hourString = if (hour > 9) hour.toString() else "0$hour"
            val minuteString = if (minute > 9) minute.toString() else "0$minute"
            val secondString = if (second > 9) second.toString() else "0$second"
            timeStr = String.format(getString(R.string.app_trend_left_time), hourString, minuteString, secondString)
        }
        return timeStr
    }

    /**
     * Stops the opening countdown; the disposable stays in the field, and disposing it a second
     * time does no harm.
     */
    private fun disposeLeftTimer() {
        leftTimeDisposable?.dispose()
    }

    override fun initView() {
        // The market detail must be loaded first, because resetDepthLayout and setupEtfEntrance
        // both read etfOpen from it.
        coinMapData = MarketCache.getMarketDetail(PublicInfoDataService.getInstance().getCurrentSymbol())
        resetDepthLayout()
        setupEtfEntrance()
        LogUtil.d(className, "NCVCTradeFragment==coinMapData is $coinMapData")
        // If the detail is missing, the symbol stays empty, and later socket and order calls
        // return early.
        currentSymbol = coinMapData?.optString("symbol") ?: ""

        // tabType lives in the companion, so a recreated view shows the tab that was selected
        // before.
        updateTabSelection()

        setupClickListeners()

        // Set up order recycler view
        setupOrderRecycler()
        observeMessageEvents()
        updateRebaseIcon()
        clearPriceTags()
        updateOverchargeVisibility()

        // 更新 标签
        updateTagView(coinMapData?.optString("name", "").toString())

        // Only markets with openingStatus 1 fetch the time left before opening and run a
        // countdown.
        if (coinMapData?.optInt("openingStatus") == 1) {
            refreshOrdersThrottled()
        }
    }

    /**
     * Looks up each id once and serves later calls from viewCache. A null result is stored but
     * looked up again on the next call, because a stored null and a missing entry read the same.
     * With no fragment view yet it returns null and caches nothing.
     */
    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![viewId]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById(viewId)
            viewCache!![viewId] = cached
        }
        return cached
    }

    /**
     * Must run when the view hierarchy goes away; otherwise the cache would hand out views from
     * the destroyed layout.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    private fun setupClickListeners() {
        (findCachedViewById(ViewIds.ll_all_entrust) as LinearLayout?)?.setOnClickListener {
            // Only logged-in users reach the full order list, which is routed with type "bibi".
            if (LoginChecker.checkLogin(context, true)) {
                val bundle = Bundle().apply {
                    putString("type", "bibi")
                }
                RouteNavigator.navigate("/main/AllEntrustActivity", bundle)
            }
        }

        (findCachedViewById(ViewIds.iv_kline) as ImageView?)?.setOnClickListener {
            RouteNavigator.openKline(currentSymbol, "bibi")
        }

        (findCachedViewById(ViewIds.iv_more) as ImageView?)?.setOnClickListener {
            TradeDialogHelper.showMorePopup(context, findCachedViewById(ViewIds.iv_more) as ImageView, this)
        }

        // Selecting a tab fills the price from the best order of the depth list
        (findCachedViewById(ViewIds.tv_buy_tab) as TextView?)?.setOnClickListener {
            // Sets the shared tab first, because updateTabSelection and updateAvailableBalance
            // both read it.
            tabType = 0
            updateTabSelection()
            updateAvailableBalance()
            (findCachedViewById(ViewIds.ll_sell_price) as LinearLayout?)?.children?.lastOrNull()?.performClick()
        }
        (findCachedViewById(ViewIds.tv_sell_tab) as TextView?)?.setOnClickListener {
            tabType = 1
            updateTabSelection()
            updateAvailableBalance()
            (findCachedViewById(ViewIds.ll_buy_price) as LinearLayout?)?.children?.firstOrNull()?.performClick()
        }
        (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.setOnClickListener {
            // The overcharge tab needs a login; it fetches the locked and overcharge amounts and
            // enables the repay button before switching tabs.
            if (!LoginChecker.checkLogin(context, true)) return@setOnClickListener
            refreshOverchargeAmounts()
            (findCachedViewById(ViewIds.btn_overcharge_repay) as CommonlyUsedButton).setEnable(true)
            tabType = 2
            updateTabSelection()
        }

        (findCachedViewById(ViewIds.ll_coin_map) as LinearLayout?)?.setOnClickListener {
            showSymbolDialog()
        }
    }

    /**
     * Shows "--" in both ETF price headers. When etfOpen is 1 it shows the ETF row and starts the
     * five-second price poll; otherwise it hides the row and stops the poll. It depends on
     * coinMapData being current, so switchSymbol calls it after replacing the detail.
     */
    private fun resetDepthLayout() {
        // Reset both depth tab headers to default state (--)
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TextView>(ViewIds.tv_etf_price)?.text = "--"
        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TextView>(ViewIds.tv_etf_price)?.text = "--"

        // Start or stop price polling based on etfOpen
        if (coinMapData?.optInt("etfOpen", 0) == 1) {
            (findCachedViewById(ViewIds.ll_etf_price) as LinearLayout?)?.visibility = View.VISIBLE
            startPricePolling()
        } else {
            (findCachedViewById(ViewIds.ll_etf_price) as LinearLayout?)?.visibility = View.GONE
            compositeDisposable.clear()
        }
    }

    /**
     * Calls loadOpenOrders at once and then every five seconds on the main thread. Clearing first
     * stops repeated calls, from each visible pass and each true type 23 message, from stacking
     * pollers. Ticks that arrive while the main thread is behind are dropped.
     */
    private fun startOrderPolling() {
        pollDisposables.clear()
        pollDisposables.add(
            io.reactivex.Flowable.interval(0L, 5L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            ).doOnNext(object : io.reactivex.functions.Consumer<Long> {
                override fun accept(aLong: Long) {
                    loadOpenOrders()
                }
            }).subscribe()
        )
    }

    /**
     * Restarts the opening countdown. It resets the order buttons, stops the running timer and any
     * pending time request, and records the symbol for the check in refreshOrdersThrottled before
     * fetching. With refreshTop the fetch is posted one second later.
     */
    private fun reloadDepthData(refreshTop: Boolean = false) {
        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.resetOrderButton()
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.resetOrderButton()
        disposeLeftTimer()
        lastSymbol = currentSymbol
        refreshDisposable?.dispose()
        if (refreshTop) {
            Handler().postDelayed({ fetchOpeningTime() }, 1000)
        } else {
            fetchOpeningTime()
        }
    }

    /**
     * Reload at most once per second unless the symbol changed.
     */
    private fun refreshOrdersThrottled() {
        val curTime = System.currentTimeMillis()
        // Example: calls at 10000 ms and 10600 ms for the same symbol run only the first reload; a
        // changed symbol reloads at once, whatever the time.
        if (curTime - lastRefreshTime > 1000 || lastSymbol != currentSymbol) {
            lastRefreshTime = curTime
            reloadDepthData()
        }
    }

    /**
     * Asks how long remains until currentSymbol opens and keeps the request in refreshDisposable.
     * On success, data.time goes to startCountdown, where a missing time reads as 0 and resets the
     * views. Both failure paths reset the views and show "--" in every time slot with zero
     * remaining.
     */
    private fun fetchOpeningTime() {
        refreshDisposable = presenterHelper.getOpeningLeftTime(currentSymbol,
            object : JsonResponseCallback() {
                override fun onHandleSuccess(jsonObject: JSONObject) {
                    val data = jsonObject.getJSONObject("data")
                    if (data != null) {
                        val leftTime = data.optLong("time", 0L)
                        startCountdown(leftTime)
                    } else {
                        resetDepthViews()
                    }
                }

                override fun onHandleError(code: Int, msg: String?) {
                    super.onHandleError(code, msg)
                    resetDepthViews()
                    val emptyText = String.format(resources.getString(R.string.app_trend_left_time), "--", "--", "--")
                    (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.setOrderContent(emptyText, 0L)
                    (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.setOrderContent(emptyText, 0L)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    resetDepthViews()
                    val emptyText = String.format(resources.getString(R.string.app_trend_left_time), "--", "--", "--")
                    (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.setOrderContent(emptyText, 0L)
                    (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.setOrderContent(emptyText, 0L)
                }
            })
    }

    /**
     * Fetches the daily trade limits for the symbol of coinMap. When either side is limited, it
     * builds a sentence from the everyday-count text plus buy and sell parts and shows it in the
     * trade-limit dialog. It runs only while the fragment is visible and the trade-limit feature
     * is on. limitRequestState blocks a second request while one is in flight, and both handled
     * outcomes set it back to 0.
     */
    private fun getTradeLimitInfo(coinMap: JSONObject?, showDialog: Boolean = true) {
        if (!isVisibleToUser()) return

        if (PublicInfoDataService.getInstance().isTradeLimitOpen(null)) {
            if (1 == limitRequestState) return

            limitRequestState = 1

            addDisposable(presenterHelper.getTradeLimitInfo(coinMap?.optString("symbol"), object : JsonResponseCallback() {
                override fun onHandleError(code: Int, msg: String?) {
                    super.onHandleError(code, msg)
                    limitRequestState = 0
                }

                override fun onHandleSuccess(jsonObject: JSONObject) {
                    limitRequestState = 0
                    val json: JSONObject? = jsonObject.optJSONObject("data")

                    json?.let {
                        val buyVisiable = it.optString("trade_limit_buy_info")
                        val sellVisiable = it.optString("trade_limit_sell_info")

                        val tradeSymbolLimit = it.optString("trade_symbol_buy_limit")
                        val tradeSymbolSellLimit = it.optString("trade_symbol_sell_limit")

                        // "0" for both sides means there is nothing to show.
                        if (buyVisiable == "0" && sellVisiable == "0") return

                        // Precision for the limit amounts is the market's volume field, or 2 when
                        // there is no market detail or the field is absent.
                        var volume = 2
                        var content = getString(R.string.tradeLimit_text_everyDayCount)
                        content += ", "

                        if (coinMap != null) {
                            val volumeStr = coinMap.optString("volume", "2")
                            volume = Integer.parseInt(volumeStr)
                        }

                        val symbolUnitName = CoinManager.getBaseCoin(coinMap?.optString("name", ""))

                        val buyStr = getString(R.string.tradeLimit_text_everyDayBuy)
                        val newBuyStr = String.format(buyStr, PriceFormatter.format(tradeSymbolLimit, volume) + " " + symbolUnitName)

                        val sellStr = getString(R.string.tradeLimit_text_everyDaySell)
                        val newSellStr = String.format(sellStr, PriceFormatter.format(tradeSymbolSellLimit, volume) + " " + symbolUnitName)

                        //noLimitBuy
                        val _buyStr = ", " + getString(R.string.tradeLimit_text_noLimitBuy)
                        //noLimitSell
                        val _sellStr = ", " + getString(R.string.tradeLimit_text_noLimitSell)

                        // Example: buy "1" and sell "0" give the count text and ", ", then the buy
                        // limit formatted with the base coin, then ", " and the no-limit-sell
                        // text. Any other combination, such as empty strings, gives empty content
                        // and no dialog.
                        content = if (buyVisiable == "1" && sellVisiable == "1") {
                            content + newBuyStr + ", " + newSellStr
                        } else if (buyVisiable == "1" && sellVisiable == "0") {
                            content + newBuyStr + _sellStr
                        } else if (buyVisiable == "0" && sellVisiable == "1") {
                            content + newSellStr + _buyStr
                        } else if (buyVisiable == "0" && sellVisiable == "0") {
                            return //没有交易限额的情况
                        } else {
                            ""
                        }

                        LogUtil.d(className, "getTradeLimitInfo==content is $content")
                        //弹窗
                        if (showDialog && StringUtils.isValid(content)) {
                            tipDialog = showTradeLimitDialog(content)
                        }
                    }
                }
            }))
        }
    }

    /**
     * Clears both auto-fill tags on the price field, so fillPrice may fill each side once more.
     */
    private fun clearSymbolState() {
        (findCachedViewById(ViewIds.et_price) as EditText?)?.setTag(R.id.et_price_buy_tag, false)
        (findCachedViewById(ViewIds.et_price) as EditText?)?.setTag(R.id.et_price_sell_tag, false)
    }

    /**
     * Tab 0 shows countCoinBalance at the quote coin's precision; every other tab shows
     * baseCoinBalance at the base coin's precision. The value goes to both TradeViews as
     * canUseMoney. The tab 0 branch writes the fragment's balance label, while the other branch
     * writes the label inside each depth layout.
     */
    private fun updateAvailableBalance() {
        if (tabType == 0) {
            val money = accountInfo?.optString("countCoinBalance") ?: ""
            val countCoinName = CoinManager.getQuoteCoin(coinMapData?.optString("showName", ""))
            val newMoney = PriceFormatter.format(money, CoinManager.getCoinPrecision(CoinManager.getQuoteCoin(coinMapData?.optString("name", ""))))
            (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.canUseMoney = newMoney
            (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.canUseMoney = newMoney
            (findCachedViewById(ViewIds.tv_available_balance) as TextView?)?.text = getString(R.string.assets_text_available) + " " + newMoney + " " + countCoinName
        } else {
            val money = accountInfo?.optString("baseCoinBalance") ?: ""
            val baseCoinName = CoinManager.getBaseCoin(coinMapData?.optString("showName", ""))
            val newMoney = PriceFormatter.format(money, CoinManager.getCoinPrecision(CoinManager.getBaseCoin(coinMapData?.optString("name", ""))))
            (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.let { layout ->
                layout.findViewById<TradeView>(ViewIds.trade_view)?.canUseMoney = newMoney
                layout.findViewById<TextView>(ViewIds.tv_available_balance)?.text = getString(R.string.assets_text_available) + " " + newMoney + " " + baseCoinName
            }
            (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.let { layout ->
                layout.findViewById<TradeView>(ViewIds.trade_view)?.canUseMoney = newMoney
                layout.findViewById<TextView>(ViewIds.tv_available_balance)?.text = getString(R.string.assets_text_available) + " " + newMoney + " " + baseCoinName
            }
        }
    }

    /**
     * Applies tabType to the whole screen. It empties the price field, passes the type to both
     * TradeViews, styles the three tab titles and indicators, and picks the depth or overcharge
     * layout. Tab 2 returns after showing the overcharge layout; an unknown tab returns without
     * changing the layouts.
     */
    private fun updateTabSelection() {
        (findCachedViewById(ViewIds.et_price) as EditText?)?.setText("")
        // Propagate tab type to both depth layouts' TradeView
        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.switchTradeType(tabType, false)
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.switchTradeType(tabType, false)

        when (tabType) {
            0 -> {
                (findCachedViewById(ViewIds.tv_buy_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.text_color))
                }
                (findCachedViewById(ViewIds.tv_sell_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.normal_text_color))
                }
                (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.let {
                    // The overcharge title is restyled only when it is visible, which
                    // updateOverchargeVisibility allows only for base coins marked isOvercharge
                    // "1".
                    if (it.visibility == View.VISIBLE) {
                        (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.setTextColor(ContextCompat.getColor(context!!, R.color.normal_text_color))
                        findCachedViewById(ViewIds.v_overcharge_indicator)?.visibility = View.GONE
                    }
                }
                findCachedViewById(ViewIds.v_buy_indicator)?.visibility = View.VISIBLE
                findCachedViewById(ViewIds.v_sell_indicator)?.visibility = View.GONE
                updateTabBackgrounds(true)
            }
            1 -> {
                (findCachedViewById(ViewIds.tv_buy_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.normal_text_color))
                }
                (findCachedViewById(ViewIds.tv_sell_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.text_color))
                }
                (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.let {
                    if (it.visibility == View.VISIBLE) {
                        (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.setTextColor(ContextCompat.getColor(context!!, R.color.normal_text_color))
                        findCachedViewById(ViewIds.v_overcharge_indicator)?.visibility = View.GONE
                    }
                }
                findCachedViewById(ViewIds.v_buy_indicator)?.visibility = View.GONE
                findCachedViewById(ViewIds.v_sell_indicator)?.visibility = View.VISIBLE
                updateTabBackgrounds(false)
            }
            2 -> {
                (findCachedViewById(ViewIds.tv_buy_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.normal_text_color))
                }
                (findCachedViewById(ViewIds.tv_sell_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.normal_text_color))
                }
                (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.text_color))
                }
                findCachedViewById(ViewIds.v_overcharge_indicator)?.visibility = View.VISIBLE
                findCachedViewById(ViewIds.v_buy_indicator)?.visibility = View.GONE
                findCachedViewById(ViewIds.v_sell_indicator)?.visibility = View.GONE
                updateDepthVisibility(true)
                return
            }
            else -> return
        }
        updateDepthVisibility(false)
    }

    /**
     * Colors the buy and sell indicator bars through ColorUtils.getMainColor; which bar is visible
     * is decided by updateTabSelection.
     */
    private fun updateTabBackgrounds(isBuy: Boolean) {
        if (isBuy) {
            findCachedViewById(ViewIds.v_buy_indicator)?.setBackgroundColor(ColorUtils.getMainColor(true))
            findCachedViewById(ViewIds.v_sell_indicator)?.setBackgroundColor(ColorUtils.getMainColor(false))
        } else {
            findCachedViewById(ViewIds.v_sell_indicator)?.setBackgroundColor(ColorUtils.getMainColor(false))
            findCachedViewById(ViewIds.v_buy_indicator)?.setBackgroundColor(ColorUtils.getMainColor(false))
        }
    }

    /**
     * The overcharge tab hides both depth layouts; otherwise the configured depth layout is shown.
     */
    fun updateDepthVisibility(showOvercharge: Boolean) {
        // isHorizontalDepth is a global setting read on each call, so a changed setting applies on
        // the next tab switch or visible pass.
        if (showOvercharge) {
            (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.visibility = View.GONE
            (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.visibility = View.GONE
            findCachedViewById(ViewIds.layout_overcharge)?.visibility = View.VISIBLE
        } else {
            if (PublicInfoDataService.getInstance().isHorizontalDepth) {
                (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.visibility = View.VISIBLE
                (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.visibility = View.GONE
            } else {
                (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.visibility = View.GONE
                (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.visibility = View.VISIBLE
            }
            findCachedViewById(ViewIds.layout_overcharge)?.visibility = View.GONE
        }
    }

    /**
     * Shows the overcharge tab only when the base coin's record has isOvercharge "1". In that case
     * it blanks the amounts until refreshOverchargeAmounts fills them and shows the coin's
     * localized tip. The overcharge indicator is hidden in both cases.
     */
    private fun updateOverchargeVisibility() {
        val coin = CoinManager.getCoinObject(CoinManager.getBaseCoin(coinMapData?.optString("name", "")))
        if ("1" == coin?.optString("isOvercharge", "")) {
            (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.visibility = View.VISIBLE
            (findCachedViewById(ViewIds.tv_lock_amount) as TextView?)?.text = ""
            (findCachedViewById(ViewIds.tv_overcharge_balance) as TextView?)?.text = ""
            showOverchargeTip(coin)
        } else {
            (findCachedViewById(ViewIds.tv_overcharge_tab) as TextView?)?.visibility = View.GONE
        }
        findCachedViewById(ViewIds.v_overcharge_indicator)?.visibility = View.GONE
    }

    /**
     * Shows a server message from a batch cancel; confirming reloads the open orders.
     */
    private fun showTipDialog(tips: String?) {
        val activity = activity ?: return
        DialogUtils.showSimpleDialog(
            activity,
            tips ?: "",
            true,
            object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    loadOpenOrders()
                }
            },
            confrimTitle = getString(R.string.lend_home_dialog_confirm)
        )
    }

    /**
     * A count of zero or less hides the header. Otherwise the header shows the symbol title and
     * the count, and the cancel-all button is bound again with the latest count each time. That
     * button is shown only when batch cancel is enabled.
     */
    private fun updateOrderCount(count: Int) {
        if (count > 0) {
            (findCachedViewById(ViewIds.rl_order_count) as RelativeLayout?)?.visibility = View.VISIBLE
            (findCachedViewById(ViewIds.tv_order_count) as TextView?)?.text = getString(
                R.string.trade_order_count,
                (findCachedViewById(ViewIds.tv_coin_map) as TextView?)?.text ?: "",
                count.toString()
            )
            (findCachedViewById(ViewIds.tv_cancel_all) as SuperTextView?)?.setOnClickListener {
                confirmBatchCancel(count)
            }
            (findCachedViewById(ViewIds.tv_cancel_all) as SuperTextView?)?.visibility =
                if (PublicInfoDataService.getInstance().isBatchCancelOpen()) View.VISIBLE else View.GONE
        } else {
            (findCachedViewById(ViewIds.rl_order_count) as RelativeLayout?)?.visibility = View.GONE
        }
    }

    /**
     * Example: 25 open orders with a configured maximum of 20 give a warning naming 20;
     * cancelAllOrders itself sends no count.
     */
    private fun confirmBatchCancel(orderCount: Int) {
        if (orderCount == 0) {
            ToastHelper.showMessage(getString(R.string.trade_without_order))
            return
        }
        val maxCancelCount = PublicInfoDataService.getInstance().getBatchCancelMaxCount()
        val cancelCount = Math.min(orderCount, maxCancelCount)
        val activity = activity ?: return
        DialogUtils.showSimpleDialog(
            activity,
            getString(R.string.trade_batch_cancel_warning, cancelCount.toString()),
            false,
            object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    cancelAllOrders()
                }
            }
        )
    }

    /**
     * Closes the trade-limit dialog if it is on screen and frees dialogShowing for the next
     * dialog.
     */
    private fun dismissTipDialog() {
        val dialog = tipDialog
        if (dialog != null && dialog.isVisible) {
            tipDialog?.dismiss()
            dialogShowing = false
        }
    }

    /**
     * Ignores rapid repeat taps and opens the symbol search as a child dialog built with the
     * coin-trade type.
     */
    private fun showSymbolDialog() {
        if (ViewUtils.isFastClick()) return
        CoinSearchDialogFragment(TradeType.COIN_TRADE.value).show(childFragmentManager, "TradeFragment")
    }

    /**
     * Handles app-wide messages that are not for lever or contract trading. Type 5 switches to the
     * symbol in its content, and type 10 with false empties the order list. Type 21 moves the
     * depth subscription to a new step, type 23 restarts order polling when its content is true,
     * and type 24 reapplies the tab and resubscribes the depth channel.
     */
    private fun observeMessageEvents() {
        // Added with each view, so onDestroyView removes it.
        messageObserver = Observer<MessageEvent> { event ->
            if (event != null && !event.isLever && !event.isContract) {
                when (event.type) {
                    5 -> {
                        val msgContent = event.content
                        LogUtil.d(className, "symbol_switch_type==msg_content is $msgContent")
                        // clearPriceTags runs before switchSymbol, so it still works on the old
                        // symbol; the tab update and the countdown come afterwards and use the new
                        // market.
                        if (msgContent != null && msgContent is String) {
                            val symbol = event.content as String
                            clearPriceTags()
                            updateTagView(MarketCache.getSymbolName(symbol))
                            switchSymbol(symbol)
                            updateTabSelection()
                            if (coinMapData?.optInt("openingStatus") == 1) {
                                refreshOrdersThrottled()
                            } else {
                                disposeLeftTimer()
                            }
                        }
                    }

                    10 -> {
                        // Only a content of exactly false clears the list; the empty list is then
                        // handed back to the adapter.
                        if (event.content == false) {
                            orderList.clear()
                            orderAdapter.setNewData(orderList)
                        }
                    }

                    21 -> {
                        if (event.content != null) {
                            val level = event.content as Int
                            LogUtil.d(className, "tv_change_depth==level is $level,curDepthIndex is $curDepthIndex")
                            if (StringUtils.isValid(currentSymbol)) {
                                // The old step is unsubscribed before the new one is subscribed,
                                // so curDepthIndex is updated only afterwards. A blank symbol
                                // skips both messages, but the level is still recorded.
                                sendSocketMessage(
                                    CoinConfigHelper.depthStepLink(
                                        currentSymbol,
                                        false,
                                        curDepthIndex.toString()
                                    ).json
                                )
                                sendSocketMessage(CoinConfigHelper.depthStepLink(currentSymbol, true, level.toString()).json)
                            }
                            curDepthIndex = level
                        }
                    }

                    23 -> {
                        confirmFlag = event.content as Boolean
                        if (confirmFlag) {
                            startOrderPolling()
                        }
                    }

                    24 -> {
                        updateTabSelection()
                        sendSocketMessage(CoinConfigHelper.depthLink(currentSymbol).json)
                    }
                }
            }
        }.also { MessageLiveData.observeForever2(it) }
    }

    /**
     * 系统消息传递
     */
    override fun onMessageEvent(event: MessageEvent) {
        // Type 30 carries a Bundle with transferType and symbol. The tab is taken from
        // transferType before the switch. When the new market is not opening, the pending time
        // request, the timer and the countdown views are all cleared.
        super.onMessageEvent(event)
        if (30 == event.type) {
            val msgContent = event.content
            LogUtil.d(className, "observeData==msg_content is ${event.content}")
            if (msgContent != null && msgContent is Bundle) {
                // Keeps the next visible pass from showing the trade-limit dialog.
                fromTransfer = true
                tabType = msgContent.getInt("transferType")
                val symbol = msgContent.getString("symbol")
                LogUtil.d(className, "observeData==symbol is $symbol")
                clearPriceTags()
                switchSymbol(symbol ?: "")
                updateTagView(MarketCache.getSymbolName(symbol))
                updateTabSelection()
                if (coinMapData?.optInt("openingStatus") == 1) {
                    refreshOrdersThrottled()
                } else {
                    refreshDisposable?.dispose()
                    disposeLeftTimer()
                    resetDepthViews()
                }
            }
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        LogUtil.d(className, "fragmentVisibile==NCVCTradeFragment==isVisible is $isVisible,mIsVisibleToUser is ${isVisibleToUser()}, isVisibleToUser is $isVisibleToUser，  mTradeVisibility is $tradeVisibility")
        // Work starts only when the fragment is shown, reported as visible to the user, and
        // tradeVisibility is set; a repeat within one second does nothing.
        if (isVisible && isVisibleToUser && tradeVisibility) {
            val currentTime = System.currentTimeMillis()
            // Throttle to at most once per second while visible
            if (currentTime - lastVisibleTime > 1000) {
                PageViewUtils.logPV("币币交易", "")
                lastVisibleTime = currentTime
                // The more and share icons are shown only when the public config hides neither of
                // them.
                if (!PublicInfoDataService.getInstance().isMoreHidden(null) && !PublicInfoDataService.getInstance().isShareHidden(null)
                ) {
                    (findCachedViewById(ViewIds.iv_more) as ImageView?)?.visibility = View.VISIBLE
                    (findCachedViewById(ViewIds.iv_share) as ImageView?)?.visibility = View.VISIBLE
                } else {
                    (findCachedViewById(ViewIds.iv_more) as ImageView?)?.visibility = View.GONE
                    (findCachedViewById(ViewIds.iv_share) as ImageView?)?.visibility = View.GONE
                }
                if (tabType != 2) { // Manage visibility of depth layouts
                    if (PublicInfoDataService.getInstance().isHorizontalDepth) {
                        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.visibility = View.VISIBLE
                        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.visibility = View.GONE
                    } else {
                        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.visibility = View.GONE
                        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.visibility = View.VISIBLE
                    }
                }

                // Sync update TAB static views
                updateTabSelection()

                // Opens the socket if needed, starts order polling, and restarts ETF price polling
                // from the current detail. Hiding stops both pollers but leaves the socket open
                // until onStop.
                connectSocket()
                startOrderPolling()
                resetDepthLayout()

                (findCachedViewById(ViewIds.btn_overcharge_repay) as CommonlyUsedButton?)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
                    override fun onClick() {
                        requestOneKeyClose()
                    }
                })

                // The trade-limit check runs 200 ms later and is skipped after a transfer.
                Handler().postDelayed({
                    if (!fromTransfer) {
                        getTradeLimitInfo(coinMapData)
                    }
                }, 200)

                if (coinMapData?.optInt("openingStatus") == 1) {
                    refreshOrdersThrottled()
                }

                checkRebase()
            }
        } else {
            // Hiding resets the transfer flag and the limit-request guard, closes the limit
            // dialog, and stops both pollers.
            fromTransfer = false
            limitRequestState = 0
            dismissTipDialog()
            pollDisposables.clear()
            compositeDisposable.clear()
        }
    }

    /**
     * 取消所有单
     */
    private fun cancelAllOrders() {
        // Error 106101 shows the server message in a tip dialog, whose confirm reloads the orders,
        // instead of a toast. Other errors show a toast and then fall through to the default
        // handling.
        addDisposable(presenterHelper.cancelAllOrders(
            currentSymbol,
            false,
            object : JsonResponseCallback(activity, false) {
                override fun onHandleError(code: Int, msg: String?) {
                    if (code == 106101) {
                        showTipDialog(msg)
                        return
                    }
                    ToastUtils.showToast(false, msg)
                    super.onHandleError(code, msg)
                }

                override fun onHandleSuccess(jsonObject: JSONObject) {
                    ToastUtils.showToast(true, ActivityLauncher.getString(R.string.common_tip_cancelSuccess))
                    // 重载委托列表
                    loadOpenOrders()
                }
            }))
    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId: String, symbol: String, pos: Int) {
        // pos comes from the row that was tapped. On success the row is removed if one still
        // exists there, and the list is reloaded; if the adapter is then empty, another reload is
        // requested.
        addDisposable(
            presenterHelper.cancelOrder(orderId, symbol,
                consumer = object : JsonResponseCallback(activity, true) {
                    override fun onHandleSuccess(jsonObject: JSONObject) {
                        ToastUtils.showToast(true, ActivityLauncher.getString(R.string.common_tip_cancelSuccess))
                        if (orderAdapter.getItem(pos) as JSONObject? != null) {
                            orderAdapter.remove(pos)
                            loadOpenOrders()
                        }
                        if (orderAdapter.getData().size == 0) {
                            loadOpenOrders()
                        }
                    }
                }))
    }

    /**
     * 加载用户委托列表 重新加载
     */
    fun loadOpenOrders() {
        // Returns quietly when there is no login or no symbol; this method also runs every five
        // seconds from the poller.
        if (!LoginChecker.checkLogin(activity, false)) return
        if (!StringUtils.isValid(currentSymbol)) return
        addDisposable(presenterHelper.getCurrentOrders(currentSymbol,
            consumer = object : JsonResponseCallback(null, false) {
                override fun onHandleSuccess(jsonObject: JSONObject) {
                    val data = jsonObject.optJSONObject("data")
                    if (data != null) {
                        // data is saved first so that updateAvailableBalance reads the fresh
                        // balances from it.
                        accountInfo = data
                        updateAvailableBalance()

                        val jsonArray = data.getJSONArray("orderList")
                        // An empty orderList clears the rows; otherwise the list is rebuilt from
                        // the response. Either way, setNewData refreshes the adapter and the count
                        // header follows data.count.
                        if (jsonArray.length() == 0) {
                            orderList.clear()
                            orderAdapter.notifyDataSetChanged()
                        } else {
                            orderList.clear()
                            for (index in 0 until jsonArray.length()) {
                                orderList.add(jsonArray.optJSONObject(index))
                            }
                        }
                        orderAdapter.setNewData(orderList)
                        updateOrderCount(data.optInt("count"))
                    }
                }
            }))
    }

    /**
     * Shows the limit text only when the main activity's current tab is 2 and TradeFragment
     * reports type 0; otherwise it returns null. While a dialog is up, the one stored in tipDialog
     * is returned instead of a new one. The dialog takes 80% of the screen width, dims the rest by
     * 0.8 and ignores taps outside it, so only its buttons close it and clear dialogShowing.
     */
    fun showTradeLimitDialog(content: String): com.timmy.tdialog.TDialog? {
        val mainActivity = activity as NewMainActivity
        if (!(mainActivity.getCurrentTab() == 2 && TradeFragment.getTradeType() == 0)) {
            return null
        }

        if (dialogShowing) return this.tipDialog //如果弹窗显示中，直接返回
        dialogShowing = true

        val builder = com.timmy.tdialog.TDialog.Builder((context as AppCompatActivity).supportFragmentManager)
        builder.setLayoutRes(R.layout.item_normal_dialog)
        builder.setScreenWidthAspect(context, 0.8f)
        builder.setGravity(Gravity.CENTER)
        builder.setDimAmount(0.8f)
        builder.setCancelableOutside(false)
        builder.setOnBindViewListener { holder ->
            if (holder != null) {
                holder.setGone(R.id.tv_title, true)
                holder.setText(R.id.tv_title, getString(R.string.tradeLimit_text_instructions))
                holder.setGone(R.id.tv_cancel, false)
                holder.setText(R.id.tv_confirm_btn, getString(R.string.alert_common_iknow))
                holder.setText(R.id.tv_content, content)
            }
        }
        builder.addOnClickListener(R.id.tv_cancel, R.id.tv_confirm_btn)
        builder.setOnViewClickListener { _, v, dialog ->
            val id = v.id
            if (id == R.id.tv_cancel || id == R.id.tv_confirm_btn) {
                dialog.dismiss()
                dialogShowing = false
            }
        }
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Puts both TradeViews back into the not-opening state: the countdown is hidden, openingStatus
     * in their coinMapData is set to 0, and the current trade type is applied again.
     */
    fun resetDepthViews() {
        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.hideCountdown()
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.hideCountdown()

        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.coinMapData?.put("openingStatus", 0)
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.coinMapData?.put("openingStatus", 0)

        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.switchTradeType(tabType, false)
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.switchTradeType(tabType, false)
    }

    /** A price that is no positive number, such as "--" or the text "null" of a missing row. */
    private fun isInvalidPrice(price: String?): Boolean = (price?.toBigDecimalOrNull()?.signum() ?: 0) <= 0

    /** The price field already holds what the user typed (or an earlier fill). */
    private fun isUserInputPrice(text: String): Boolean = text.isNotBlank()

    /**
     * Fills the price field from the depth once per side: only a positive price, only into an
     * empty field, and only if that side's tag is not set yet. Example: on the buy tab with an
     * empty field, "12.5" is written and the buy tag is set, so later depth updates leave the
     * field alone until clearSymbolState resets the tags. "1E-5" passes the number check but
     * contains "-", so it is skipped. Tab 2 fills nothing.
     */
    private fun fillPrice(price: String?) {
        if (isInvalidPrice(price)) return
        if (!isUserInputPrice((findCachedViewById(ViewIds.et_price) as EditText?)?.text.toString())
            && (price == null || !price.contains("-"))
        ) {
            val buyTagged = (findCachedViewById(ViewIds.et_price) as EditText?)?.getTag(R.id.et_price_buy_tag) == true
            val sellTagged = (findCachedViewById(ViewIds.et_price) as EditText?)?.getTag(R.id.et_price_sell_tag) == true
            if (tabType == 0) {
                if (buyTagged) return
                (findCachedViewById(ViewIds.et_price) as EditText?)?.setText(price)
                (findCachedViewById(ViewIds.et_price) as EditText?)?.setTag(R.id.et_price_buy_tag, true)
            }
            if (tabType == 1) {
                if (sellTagged) return
                (findCachedViewById(ViewIds.et_price) as EditText?)?.setText(price)
                (findCachedViewById(ViewIds.et_price) as EditText?)?.setTag(R.id.et_price_sell_tag, true)
            }
        }
    }

    /**
     * Repays the overcharge for currentSymbol. On success it posts a type 23 message with true,
     * which restarts order polling in observeMessageEvents when it passes the lever and contract
     * filter. It then reloads orders and amounts and shows a zero overcharge balance at the base
     * coin's precision until the fresh amounts arrive.
     */
    fun requestOneKeyClose() {
        addDisposable(presenterHelper.repayOvercharge(currentSymbol,
            object : JsonResponseCallback(activity) {
                override fun onHandleSuccess(jsonObject: JSONObject) {
                    MessageLiveData.post(
                        MessageEvent(
                            23,
                            true,
                            TradeFragment.getTradeType() == 1
                        )
                    )
                    loadOpenOrders()
                    refreshOverchargeAmounts()
                    (findCachedViewById(ViewIds.tv_overcharge_balance) as TextView?)?.text = BigDecimalUtils.scale(
                        "0",
                        CoinManager.getCoinPrecision(
                            CoinManager.getBaseCoin(coinMapData?.optString("name", "")) ?: "",
                        )
                    ).toPlainString() + CoinManager.getBaseCoin(coinMapData?.optString("name", ""))
                    NoticeUtil.showMessage(activity?.window?.decorView, context?.getString(R.string.contract_tip_submitSuccess), true)
                }
            }))
    }

    /** 轮询查询实时价格 */
    private fun startPricePolling() {
        // Clears any earlier poll, then calls refreshPrice at once and every 5000 ms on the main
        // thread, dropping ticks that arrive while the thread lags.
        compositeDisposable.clear()
        compositeDisposable.add(
            io.reactivex.Flowable.interval(0L, 5000L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(object : io.reactivex.functions.Consumer<Long> {
                    override fun accept(aLong: Long) {
                        refreshPrice()
                    }
                })
                .subscribe()
        )
    }

    /**
     * Picks the tip text keyed by a locale code for the app language. The languages are checked in
     * the order listed, with "en_US" as the fallback. A missing key gives empty text, and an empty
     * or absent message object leaves the tip unchanged.
     */
    private fun showOverchargeTip(coinBean: JSONObject?) {
        val msgObj = coinBean?.optJSONObject("isOverchargeMsg")
        if (msgObj != null && msgObj.length() > 0) {
            val locale = when {
                LanguageUtil.isChinese() -> "zh_CN"
                LanguageUtil.isKorean() -> "ko_KR"
                LanguageUtil.isJapanese() -> "ja_JP"
                LanguageUtil.isChineseTraditional() -> "el_GR"
                LanguageUtil.isVietnamese() -> "vi_VN"
                LanguageUtil.isSpanish() -> "es_ES"
                LanguageUtil.isRussian() -> "ru_RU"
                else -> "en_US"
            }
            (findCachedViewById(ViewIds.tv_overcharge_tip) as TextView?)?.text = msgObj.optString(locale, "")
        }
    }

    /**
     * Leaves an open socket as it is; otherwise closes any old client and connects a new one to
     * ApiUrls.socketAddress. The socket library calls these listener methods on its own thread, so
     * view updates go through runOnUiThread and depth data goes through postValue.
     */
    private fun connectSocket() {
        val client = socketClient
        if (client != null && client.isOpen) {
            return
        }
        client?.close()
        val newClient = object : WebSocketClient(URI(ApiUrls.socketAddress)) {
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                Log.d(className, "=====onClose:$code,$reason,$remote========")
            }

            override fun onError(ex: Exception?) {
                Log.d(className, "+++onError+socket:${ex?.printStackTrace()}+++")
            }

            override fun onMessage(message: String?) {
                Log.d(className, "++++socket:$message+++")
            }

            override fun onMessage(bytes: ByteBuffer?) {
                super.onMessage(bytes)
                if (bytes == null) return
                // Binary frames carry gzip data; a null buffer or blank text is ignored.
                val data = GzipUtils.uncompress(bytes.array())
                if (!data.isNullOrBlank()) {
                    // Answer heartbeats, everything else is market data
                    if (data.contains("ping")) {
                        sendSocketMessage(data.replace("ping", "pong"))
                    } else {
                        handleSocketMessage(data)
                    }
                }
            }

            // Each new connection subscribes to the 24-hour ticker and the full depth of the
            // current symbol, because sendSocketMessage drops subscriptions sent while the socket
            // is closed.
            override fun onOpen(handshakedata: ServerHandshake?) {
                if (StringUtils.isValid(currentSymbol)) {
                    sendSocketMessage(CoinConfigHelper.tickerFor24HLink(currentSymbol))
                    sendSocketMessage(CoinConfigHelper.depthLink(currentSymbol).json)
                }
            }
        }
        socketClient = newClient
        newClient.connect()
    }

    /**
     * Handles only messages with a non-null tick, and only while a symbol is set. A ticker message
     * updates the close price, colored by whether compareRose of the rose is at least zero and
     * shown at the market's price precision (4 by default), plus its converted value. A message on
     * the depth-step channel for curDepthIndex is forwarded whole to TradeFragment as a type 22
     * event. Channels of an older symbol match neither check. Parse errors are printed and
     * dropped.
     */
    fun handleSocketMessage(data: String) {
        try {
            val json = JSONObject(data)
            if (!json.isNull("tick")) {
                val tick = json.optJSONObject("tick")
                val channel = json.getString("channel")
                if (!StringUtils.isValid(currentSymbol)) return
                if (channel == CoinConfigHelper.tickerFor24HLink(currentSymbol, isChannel = true)) {
                    // doAsync moves the parsing off the socket thread before runOnUiThread writes
                    // the views.
                    doAsync {
                        val rose = tick.optString("rose")
                        val close = tick.optString("close")
                        val precision = coinMapData?.optString("price", "4")?.let { Integer.parseInt(it) } ?: 4
                        activity?.runOnUiThread {
                            (findCachedViewById(ViewIds.tv_close_price) as TextView?)?.let {
                                it.setTextColor(ColorUtils.getMainColor(CoinValuationManager.compareRose(rose) >= 0))
                                it.text = PriceFormatter.format(close, precision)
                            }
                            val quote = CoinManager.getQuoteCoin(coinMapData?.optString("name", ""))
                            (findCachedViewById(ViewIds.tv_converted_close_price) as TextView?)?.text =
                                CoinValuationManager.getRateResult(quote, close)
                        }
                    }
                }
                if (channel == CoinConfigHelper.depthStepLink(currentSymbol, true, curDepthIndex.toString()).channel) {
                    TradeFragment.getLiveData().postValue(MessageEvent(22, json, false))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * leftTime counts seconds. intervalRange emits 1 up to leftTime, one value per second starting
     * now, so the views show leftTime - 1 down to 0; for example, 3 shows 2, 1 and then 0. Zero or
     * less resets the views at once. Callers stop an earlier timer through reloadDepthData or
     * disposeLeftTimer.
     */
    private fun startCountdown(leftTime: Long) {
        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.hideCountdown()
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.hideCountdown()
        if (leftTime <= 0L) {
            resetDepthViews()
            return
        }
        leftTimeDisposable = io.reactivex.Flowable.intervalRange(1L, leftTime, 0L, 1000L, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(object : io.reactivex.functions.Consumer<Long> {
                override fun accept(t: Long) {
                    val timeText = formatLeftTime(leftTime - t.toInt())
                    LogUtil.e("=====", timeText)
                    (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.setOrderContent(timeText, leftTime - t)
                    (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TradeView>(ViewIds.trade_view)?.setOrderContent(timeText, leftTime - t)
                }
            })
            .doOnComplete(object : io.reactivex.functions.Action {
                override fun run() {
                    Log.e("=======", "getOpenLeftTime")
                    // When the countdown ends, the opening time is fetched again. A one-second
                    // countdown emits once and completes straight away, still inside the
                    // one-second window of refreshOrdersThrottled counted from the reload that
                    // started it. This branch therefore calls reloadDepthData directly, with the
                    // fetch delayed by one second.
                    if (leftTime != 1L) {
                        refreshOrdersThrottled()
                    } else {
                        reloadDepthData(true)
                    }
                }
            }).subscribe()
    }

    /** 查询实时价格 */
    private fun refreshPrice() {
        // Skips the work while the fragment is not visible. Otherwise it requests the ETF net
        // value for the market's base and quote coins and writes the price, or "--" when data is
        // missing, into both depth headers.
        if (!isVisible) return

        val currencyName = coinMapData?.optString("name")
        val base = CoinManager.getBaseCoin(currencyName)
        val quote = CoinManager.getQuoteCoin(currencyName)

        val b = presenterHelper.getEtfNetValue(base, quote, object : JsonResponseCallback() {
            override fun onHandleSuccess(jsonObject: JSONObject) {
                val data = jsonObject.optJSONObject("data")
                val price = data?.optString("price") ?: "--"

                // Update both possible depth layouts' header tabs
                (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.findViewById<TextView>(ViewIds.tv_etf_price)?.text = price
                (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.findViewById<TextView>(ViewIds.tv_etf_price)?.text = price
            }
        })
        addDisposable(b!!)
    }

    /**
     * Blanks the close price, the converted price and the price field, and resets the auto-fill
     * tags and the depth data. When the socket is open, it resubscribes ticker and depth for
     * currentSymbol.
     */
    private fun clearPriceTags() {
        (findCachedViewById(ViewIds.tv_close_price) as TextView?)?.text = "--"
        (findCachedViewById(ViewIds.tv_converted_close_price) as TextView?)?.text = "--"
        (findCachedViewById(ViewIds.et_price) as EditText?)?.setText("")

        clearSymbolState()
        (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.clearDepthData()
        (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.changeDepth(0, false)
        val client = socketClient
        if (client != null && client.isOpen && StringUtils.isValid(currentSymbol)) {
            sendSocketMessage(CoinConfigHelper.tickerFor24HLink(currentSymbol))
            sendSocketMessage(CoinConfigHelper.depthLink(currentSymbol).json)
        }
    }

    /**
     * Drops invalid content and anything sent while no socket is open. Nothing is queued, which is
     * why onOpen sends the subscriptions again.
     */
    private fun sendSocketMessage(content: String) {
        if (!StringUtils.isValid(content)) {
            return
        }
        val client = socketClient
        if (client != null && client.isOpen) {
            socketClient?.send(content)
        }
    }

    /**
     * Shows the market's tag from MarketCache when it has one; otherwise hides the tag view.
     */
    private fun updateTagView(tag: String?) {
        val tagStr = MarketCache.getSymbolTag(tag)

        if (!TextUtils.isEmpty(tagStr)) {
            (findCachedViewById(ViewIds.ctv_tag) as CustomTagView?)?.visibility = View.VISIBLE
            val customTagView = findCachedViewById(ViewIds.ctv_tag) as CustomTagView?
            customTagView?.setTextViewContent(tagStr)
        } else {
            (findCachedViewById(ViewIds.ctv_tag) as CustomTagView?)?.visibility = View.GONE
        }
    }

    /**
     * Runs once per fragment instance, guarded by listInitialized. Tapping a row child cancels the
     * order when its status is "0", "1" or "3", using the lowercased base and count coins joined
     * as the symbol; for example, BTC and USDT give "btcusdt". Other statuses are ignored, and a
     * bad position or row is printed and dropped.
     */
    private fun setupOrderRecycler() {
        if (listInitialized) return
        listInitialized = true
        (findCachedViewById(ViewIds.rv_current_entrust) as RecyclerView?)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            orderAdapter.bindToRecyclerView(rv)
            rv.adapter = orderAdapter
            orderAdapter.setEmptyView(R.layout.item_new_empty)
            orderAdapter.notifyDataSetChanged()
            orderAdapter.setOnItemChildClickListener { adapter, _, pos ->
                if (adapter != null) {
                    val data = adapter.getData()
                    if (data != null && !data.isEmpty()) {
                        try {
                            val item = adapter.getData()[pos] as JSONObject?
                            item?.let { orderObj ->
                                val status = orderObj.optString("status")
                                val orderId = orderObj.optString("id")
                                val baseCoin = orderObj.optString("baseCoin").lowercase(Locale.ROOT)
                                val countCoin = orderObj.optString("countCoin").lowercase(Locale.ROOT)
                                when (status) {
                                    "0", "1", "3" -> cancelOrder(orderId, baseCoin + countCoin, pos)
                                }
                            }
                        } catch (error: Exception) {
                            error.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * EventBus handler; only cancellations of type "bibi" reload the open orders.
     */
    @Subscribe
    fun onCancelOrder(event: CancelOrderEvent) {
        if (event.orderType == "bibi") {
            LogUtil.e("=======onCancelOrder", event.orderType)
            loadOpenOrders()
        }
    }

    /**
     * On each depth update, takes the price of the last sell row on the buy tab, or of the first
     * buy row on the sell tab, and offers it to fillPrice; any other tab returns.
     */
    @Subscribe
    fun onDepthDataChanged(event: DepthDataEvent) {
        val price: CharSequence?
        when (tabType) {
            0 -> {
                val item = (findCachedViewById(ViewIds.ll_sell_price) as LinearLayout?)?.children?.lastOrNull()
                val priceView = item?.findViewById<TextView>(R.id.tv_price_item)
                price = priceView?.text
            }
            1 -> {
                val item = (findCachedViewById(ViewIds.ll_buy_price) as LinearLayout?)?.children?.firstOrNull()
                val priceView = item?.findViewById<TextView>(R.id.tv_price_item)
                price = priceView?.text
            }
            else -> return
        }
        fillPrice(price.toString())
    }

    /**
     * Removes the forever observer, stops the countdown and price polling, and empties the view
     * cache, because the next view is a new hierarchy that registers a new observer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        messageObserver?.let { MessageLiveData.removeObserver2(it) }
        disposeLeftTimer()
        compositeDisposable.clear()
        clearViewCache()
    }

    /**
     * Stops price polling and closes the socket; the next visible pass reconnects through
     * connectSocket.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
        socketClient?.close()
    }

    /**
     * Moves the screen to another market. It unsubscribes the old channels, loads the new detail
     * and subscribes its channels, reloads orders, ETF state and depth layouts, and checks rebase.
     * The trade-limit check and the overcharge update run in every case except a null symbol or a
     * missing detail.
     */
    private fun switchSymbol(newSymbol: String?) {
        LogUtil.d(className, "observeData==newSymbol is $newSymbol")
        // A null symbol does nothing; the same symbol goes straight to the trade-limit check and
        // the overcharge update.
        if (newSymbol == null) return
        if (newSymbol != currentSymbol) {
            PublicInfoDataService.getInstance().setCurrentSymbol(newSymbol)
            // The old ticker and depth-step channels are unsubscribed before currentSymbol
            // changes, because their names are built from it.
            if (StringUtils.isValid(currentSymbol)) {
                sendSocketMessage(CoinConfigHelper.tickerFor24HLink(currentSymbol, false))
                sendSocketMessage(CoinConfigHelper.depthStepLink(currentSymbol, false, curDepthIndex.toString()).json)
            }

            coinMapData = MarketCache.getMarketDetail(newSymbol)
            setupEtfEntrance()
            // If MarketCache has no detail for the new symbol, this returns with currentSymbol
            // unchanged and coinMapData set to null.
            currentSymbol = coinMapData?.optString("symbol", "") ?: return
            // A new market starts at depth step 0, and its channels are named from newSymbol.
            curDepthIndex = 0
            if (StringUtils.isValid(newSymbol)) {
                sendSocketMessage(CoinConfigHelper.tickerFor24HLink(newSymbol))
                sendSocketMessage(CoinConfigHelper.depthLink(newSymbol).json)
            }

            loadOpenOrders()
            if (coinMapData != null) {
                resetDepthLayout()
                // Push the new symbol data to both depth layouts
                (findCachedViewById(ViewIds.v_horizontal_depth) as NHorizontalDepthLayout?)?.setCoinMapData(coinMapData)
                (findCachedViewById(ViewIds.v_vertical_depth) as NVerticalDepthLayout?)?.setCoinMapData(coinMapData)
            }
            activity?.runOnUiThread {
                updateRebaseIcon()
                checkRebase()
            }
            // Rows of the old market are cleared now; the loadOpenOrders request above refills
            // them when it answers.
            orderList.clear()
            orderAdapter.notifyDataSetChanged()
        }
        getTradeLimitInfo(coinMapData)
        updateOverchargeVisibility()
    }

    /**
     * For a rebase market, fetches and shows the rebase warning unless the public data service
     * records it as already shown for currentSymbol.
     */
    private fun checkRebase() {
        if ((coinMapData?.optString("isRebase") ?: "0") == "1") {
            val shown = PublicInfoDataService.getInstance().isRebaseWarnShown(currentSymbol)
            if (!shown) {
                fetchRebaseInfo()
            }
        }
    }

    /**
     * Loads the public content under "rebase_symbol_point" and shows it in the rebase warning
     * dialog for currentSymbol; missing content shows as empty text.
     */
    private fun fetchRebaseInfo() {
        addDisposable(presenterHelper.getPublicContent("rebase_symbol_point", object : JsonResponseCallback(activity) {
            override fun onHandleSuccess(jsonObject: JSONObject) {
                releaseLoadingDialog()
                val content = jsonObject.optJSONObject("data")?.optString("content") ?: ""
                context?.let {
                    DialogUtils.showRebaseWarnDialog(it, currentSymbol, content)
                }
            }
        }))
    }

    /**
     * Sets the title from the market detail and shows the rebase icon only when isRebase is "1".
     * Tapping the icon fetches the warning again, whether or not it was shown before.
     */
    private fun updateRebaseIcon() {
        (findCachedViewById(ViewIds.tv_coin_map) as TextView?)?.text = MarketCache.getDisplayName(coinMapData)

        val isRebase = coinMapData?.optString("isRebase") ?: "0"
        if (isRebase == "1") {
            (findCachedViewById(ViewIds.iv_rebase) as ImageView?)?.visibility = View.VISIBLE
            (findCachedViewById(ViewIds.iv_rebase) as ImageView?)?.setOnClickListener {
                fetchRebaseInfo()
            }
        } else {
            (findCachedViewById(ViewIds.iv_rebase) as ImageView?)?.visibility = View.GONE
        }
    }

    /**
     * Fetches the account balance, caches it in the user asset cache, and writes the base coin's
     * locked and overcharge amounts, each scaled to that coin's precision and followed by its
     * name.
     */
    private fun refreshOverchargeAmounts() {
        addDisposable(presenterHelper.getAccountBalance(object : JsonResponseCallback(activity) {
            override fun onHandleSuccess(jsonObject: JSONObject) {
                val data = jsonObject.optJSONObject("data")
                MarketManager.UserAssetCacheManager.getInstance().saveUserAssets(data)
                val allCoinMap = data?.optJSONObject("allCoinMap")
                val coinBean = allCoinMap?.optJSONObject(CoinManager.getBaseCoin(coinMapData?.optString("name", "")))

                (findCachedViewById(ViewIds.tv_lock_amount) as TextView?)?.let {
                    it.text = BigDecimalUtils.scale(
                        coinBean?.optString("lock_position_v2_amount", "0"),
                        CoinManager.getCoinPrecision(CoinManager.getBaseCoin(coinBean?.optString("coinName", "")) ?: "")
                    ).toPlainString() + CoinManager.getBaseCoin(coinBean?.optString("coinName", ""))
                }

                (findCachedViewById(ViewIds.tv_overcharge_balance) as TextView?)?.let {
                    it.text = BigDecimalUtils.scale(
                        coinBean?.optString("overcharge_balance", "0") ?: "0",
                        CoinManager.getCoinPrecision(CoinManager.getBaseCoin(coinBean?.optString("coinName", "")) ?: "")
                    ).toPlainString() + CoinManager.getBaseCoin(coinBean?.optString("coinName", ""))
                }
            }
        }))
    }

    /**
     * For ETF markets, shows the ETF icon and requests the ETF info straight away, opening the
     * statement dialog on success; each call from initView or switchSymbol does this again. The
     * faqUrl lands in k, which the icon's click handler reads, so a tap before the answer arrives,
     * or on a non-ETF market, passes an empty string.
     */
    private fun setupEtfEntrance() {
        LogUtil.d(className, "=======获取ETF声明所需字段:$coinMapData========")
        var k = ""
        if (coinMapData?.optInt("etfOpen", 0) == 1) {
            (findCachedViewById(ViewIds.iv_etf) as ImageView?)?.visibility = View.VISIBLE
            addDisposable(presenterHelper.getEtfInfo(object : JsonResponseCallback() {
                override fun onHandleSuccess(jsonObject: JSONObject) {
                    val data = jsonObject.optJSONObject("data")
                    k = data?.optString("faqUrl") ?: ""
                    val domainName = data?.optString("domainName") ?: ""
                    context?.let {
                        TradeDialogHelper.showEtfStatementDialog(it, domainName, k)
                    }
                }
            }))
        } else {
            (findCachedViewById(ViewIds.iv_etf) as ImageView?)?.visibility = View.GONE
        }

        (findCachedViewById(ViewIds.iv_etf) as ImageView?)?.setOnClickListener {
            context?.let {
                TradeDialogHelper.showEtfInfoDialog(it, k)
            }
        }
    }
}
