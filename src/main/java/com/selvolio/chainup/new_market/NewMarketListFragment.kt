/*
 * Shows one market's trading pairs in a list, optionally grouped under headers, and keeps their
 * prices live. The market structure JSON is parsed into symbolMap (lookup key to row bean),
 * groupHeaders and symbolGroups, and buildDisplayList flattens these into displayList, the list
 * the adapter draws. Visibility changes from onUserVisibleChanged and event type 39 go through
 * updateSubscription. It subscribes contract markets to ContractSocketClient ticks and other
 * markets to ChannelManager, or unsubscribes when hidden. Incoming ticks are written into the
 * row's JSON and only that row is redrawn, while the three header buttons re-sort each group in
 * place.
 */
package com.selvolio.chainup.new_market

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.bean.NewMarketSymbolBean
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.home.socket.MarketSubscriptionManager
import com.selvolio.chainup.manager.CoinValuationManager
import com.selvolio.chainup.manager.MarketTickMerger
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.JsonUtils
import com.selvolio.chainup.util.LogUtil
import com.selvolio.chainup.util.listSize
import com.selvolio.chainup.util.CoinConfigHelper
import org.jetbrains.anko.imageResource
import lib.ws.core.contract.ContractSocketClient
import org.json.JSONObject
import java.util.Locale

/**
 * Listens to two sources: ChannelManager updates arrive at onJsonUpdate and contract socket ticks
 * at onTickReceived. The market's biz_type at subscribe time decides which one is registered.
 */
class NewMarketListFragment constructor(marketJson: JSONObject) : BaseFragment(),
    ChannelManager.ConfirmCallback, ContractSocketClient.TickListener {

    /**
     * 是否处于市场 前台可见界面
     * */
    private var marketVisible = true

    /**
     * 是否对用户可见
     * */
    private var isUserVisible = false

    /**
     * 市场结构JSON
     * */
    private var marketJson = marketJson

    // The system makes the fragment again without arguments when it restores it; the market
    // structure then comes from the saved state.
    constructor() : this(JSONObject())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore, the saved copy replaces the constructor JSON, so a fragment rebuilt through
        // the no-argument constructor still has its market structure. On a first creation the
        // bundle is null and the constructor value stays.
        savedInstanceState?.getString("market_json")?.let { marketJson = JSONObject(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as a string because the bundle holds no JSONObject; onCreate parses it back.
        outState.putString("market_json", marketJson.toString())
    }

    /** The symbolMap keys of pairs, without the group headers' biz_name keys. */
    private fun pairKeys() = symbolMap.filterValues { it.itemType != NewMarketSymbolBean.GROUP }.keys.toList()
    /**
     * 0-正常未排序情况
     * 1-正在正序排序 2-正在反序排序
     * */
    var nameSortState = 0
    /**
     * Close price and change columns use the same cycle as nameSortState: 0 ascending next, 1
     * descending next, 2 back to server order. resetSortIcons puts the other columns back to 0.
     */
    var closeSortState = 0
    var incomeSortState = 0
    /**
     * Time in milliseconds of the last subscribeSymbols call made by updateSubscription, used for
     * its one-second throttle.
     */
    private var lastRefreshTime = 0L

    /**
     * 交易对名称 重载后的详情
     * */
    private val symbolMap = LinkedHashMap<String, NewMarketSymbolBean>()

    /**
     * 一级适配器数据源 主要方便分组
     * */
    private val displayList = ArrayList<NewMarketSymbolBean>()

    /**
     * 二级交易对数据
     * */
    private val symbolGroups = mutableListOf<List<NewMarketSymbolBean>>()

    /**
     * 二级分组头
     * */
    private val groupHeaders = mutableListOf<NewMarketSymbolBean>()

    /**单位转换缓存map*/
    private val baseCoinMap: LinkedHashMap<String, String> = LinkedHashMap()

    /**
     * 重新构建数据
     * */
    private fun buildDisplayList() {
        // The list is cleared and refilled in place rather than replaced, because the adapter was
        // built on this list object and each refresh only notifies it.
        displayList.clear()
        // Example: headers [A, B] with groups [[a1, a2], [b1]] give A, a1, a2, B, b1. This relies
        // on groupHeaders[i] belonging to symbolGroups[i].
        if (groupHeaders.isNotEmpty()) {
            for (index in 0..groupHeaders.size.minus(1)) {
                displayList.add(groupHeaders[index])
                for (j in 0..symbolGroups[index].size.minus(1)) {
                    val rawBean = symbolGroups[index][j]
                    displayList.add(rawBean)
                }
            }
        } else {
            // Without headers only the first group is shown. The single-level branch of
            // parseMarketData adds exactly one group and no header.
            if (symbolGroups.isNotEmpty()) {
                for (index in 0..symbolGroups[0].size.minus(1)) {
                    val rawBean = symbolGroups[0][index]
                    displayList.add(rawBean)
                }
            }
        }
    }

    private fun updateSubscription() {
        // Both flags must be true: marketVisible follows the market page through event 39, and
        // isUserVisible follows this fragment's own visibility.
        if (marketVisible && isUserVisible) {
            val currentTime = System.currentTimeMillis()
            // Example: visible calls at 0 ms and 600 ms subscribe only once. Unsubscribing does
            // not reset lastRefreshTime, so showing again within 1000 ms of the last subscription
            // sends nothing.
            if (currentTime - lastRefreshTime > 1000) {
                lastRefreshTime = currentTime
                subscribeSymbols()
            }
        } else {
            // Every hidden state unsubscribes, even when nothing is subscribed.
            fetchSymbols()
        }
    }

    private fun loadGridIncome(ids: String) {
        // The request is tracked with addDisposable, so fetchSymbols can drop it through
        // clearDisposables when a grid market is hidden.
        addDisposable(presenterHelper.getGridIncome(ids, object : JsonResponseCallback() {
            override fun onResponseSuccess(jsonObject: JSONObject) {
                // The response data object is keyed by the same symbolMap keys sent in ids. Each
                // pair's value is scaled to two decimals and stored as "income", which the
                // change-column sort reads for grid rows.
                val data = jsonObject.optJSONObject("data")
                pairKeys().forEach { symbol ->
                    val income = BigDecimalUtils.scale(data.optString(symbol), 2)
                    symbolMap[symbol]?.jsonObj?.put("income", income)
                }
                // A full refresh, since every pair's income may have changed at once.
                adapter?.notifyDataSetChanged()
            }
        }))
    }


    var adapter: NewMarketListAdapter? = null
        private set
    /**
     * Change animations are turned off so the frequent notifyItemChanged calls from ticks redraw
     * rows without a cross-fade.
     */
    private fun initRecyclerView() {
        ((findCachedView(ViewIds.rv) as RecyclerView?)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter is built on displayList itself, so later code changes displayList and then
        // notifies the adapter instead of handing it a new list.
        adapter = NewMarketListAdapter(displayList)
        (findCachedView(ViewIds.rv) as RecyclerView?)?.layoutManager = LinearLayoutManager(attachedActivity)
        adapter?.bindToRecyclerView(findCachedView(ViewIds.rv) as RecyclerView?)
        // Shown when displayList is empty, for example for a hidden market or one whose pairs were
        // all filtered out.
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        (findCachedView(ViewIds.rv) as RecyclerView?)?.adapter = adapter
        // A single shared listener object; it reads the clicked row from the adapter's data and
        // needs no fragment state.
        adapter?.setOnItemClickListener(ItemClickListener)
    }

    /**
     * Each of the three column headers cycles its own state on click: 0 sorts ascending, 1
     * descending, 2 restores the "sort" field order, and the arrow icon follows. Sorting happens
     * only within each group, so headers keep their places and displayList is rebuilt from the
     * reordered groups.
     */
    private fun initSortListeners() {
        // 交易对排序
        val llSortName = findCachedView(ViewIds.ll_sort_name) as LinearLayout?
        llSortName?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The other two columns are reset first, so only one column shows an active arrow.
                resetSortIcons(0)
                when (nameSortState) {
                    0 -> {
                        // Names compare as case-sensitive strings, so "BTC" comes before "ETH",
                        // which comes before "btc". sortedWith is stable, so equal names keep
                        // their current order from any earlier sort.
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(
                                        o1.jsonObj.optString("name"),
                                        o2.jsonObj.optString("name")
                                    )
                                })
                            }
                        // The groups are replaced by their sorted copies in the same group order,
                        // which keeps them aligned with groupHeaders.
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        nameSortState = 1
                        (findCachedView(ViewIds.iv_sort_name) as ImageView?)?.let { it.imageResource = R.drawable.quotes_under_daytime }
                    }
                    1 -> {
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(
                                        o2.jsonObj.optString("name"),
                                        o1.jsonObj.optString("name")
                                    )
                                })
                            }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        nameSortState = 2
                        (findCachedView(ViewIds.iv_sort_name) as ImageView?)?.let { it.imageResource = R.drawable.quotes_up_daytime }
                    }
                    2 -> {
                        // State 2 returns to the order parseMarketData used; a missing "sort" is
                        // read as 0 by optInt.
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(o1.jsonObj.optInt("sort"), o2.jsonObj.optInt("sort"))
                                })
                            }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        nameSortState = 0
                        (findCachedView(ViewIds.iv_sort_name) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                    }
                    else -> return
                }
                adapter?.notifyDataSetChanged()
            }
        })
        // 收盘价排序
        val llSortClose = findCachedView(ViewIds.ll_sort_close) as LinearLayout?
        llSortClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                resetSortIcons(1)
                when (closeSortState) {
                    0 -> {
                        // Close is read with optDouble, so a string such as "1.5" written by a
                        // tick still compares as a number. A missing or unparsable close gives
                        // NaN, which Double comparison places after every number, so such rows go
                        // last ascending and first descending.
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(
                                        o1.jsonObj.optDouble("close"),
                                        o2.jsonObj.optDouble("close")
                                    )
                                })
                        }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        closeSortState = 1
                        (findCachedView(ViewIds.iv_sort_close) as ImageView?)?.let { it.imageResource = R.drawable.quotes_under_daytime }
                    }
                    1 -> {
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(
                                        o2.jsonObj.optDouble("close"),
                                        o1.jsonObj.optDouble("close")
                                    )
                                })
                        }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        closeSortState = 2
                        (findCachedView(ViewIds.iv_sort_close) as ImageView?)?.let { it.imageResource = R.drawable.quotes_up_daytime }
                    }
                    2 -> {
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(o1.jsonObj.optInt("sort"), o2.jsonObj.optInt("sort"))
                                })
                            }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        closeSortState = 0
                        (findCachedView(ViewIds.iv_sort_close) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                    }
                    else -> return
                }
                adapter?.notifyDataSetChanged()
            }
        })
        // 涨跌排序
        val llSortIncome = findCachedView(ViewIds.ll_sort_rose) as LinearLayout?
        llSortIncome?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                resetSortIcons(2)
                when (incomeSortState) {
                    0 -> {
                        // Grid rows compare by the "income" set in loadGridIncome and other rows
                        // by "rose". Every row carries its group's biz_type, copied in
                        // parseMarketData, so within one group all rows compare on the same field.
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(
                                        if (o1.jsonObj.optString("biz_type") == "grid")
                                            o1.jsonObj.optDouble("income") else o1.jsonObj.optDouble("rose"),
                                        if (o2.jsonObj.optString("biz_type") == "grid")
                                            o2.jsonObj.optDouble("income") else o2.jsonObj.optDouble("rose")
                                    )
                                })
                            }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        incomeSortState = 1
                        (findCachedView(ViewIds.iv_sort_rose) as ImageView?)?.let { it.imageResource = R.drawable.quotes_under_daytime }
                    }
                    1 -> {
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(
                                        if (o2.jsonObj.optString("biz_type") == "grid")
                                            o2.jsonObj.optDouble("income") else o2.jsonObj.optDouble("rose"),
                                        if (o1.jsonObj.optString("biz_type") == "grid")
                                            o1.jsonObj.optDouble("income") else o1.jsonObj.optDouble("rose")
                                    )
                                })
                            }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        incomeSortState = 2
                        (findCachedView(ViewIds.iv_sort_rose) as ImageView?)?.let { it.imageResource = R.drawable.quotes_up_daytime }
                    }
                    2 -> {
                        val newList =
                            symbolGroups.map { group ->
                                group.sortedWith(Comparator { o1, o2 ->
                                    compareValues(o1.jsonObj.optInt("sort"), o2.jsonObj.optInt("sort"))
                                })
                            }
                        symbolGroups.clear()
                        symbolGroups.addAll(newList)
                        buildDisplayList()
                        incomeSortState = 0
                        (findCachedView(ViewIds.iv_sort_rose) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                    }
                    else -> return
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }


    /**
     * 解析JSONObject数据
     * */
    private fun parseMarketData() {
        // Any exception ends parsing silently and skips buildDisplayList, leaving the collections
        // filled only up to that point. Examples are a missing "isHidden" read through get or a
        // missing "children" read through getJSONArray.
        try {
            // All four collections are cleared first, so a repeated parse keeps no stale rows or
            // keys. baseCoinMap is not cleared here and only gains entries.
            symbolMap.clear()
            displayList.clear()
            symbolGroups.clear()
            groupHeaders.clear()
            // A hidden market builds nothing, so the list ends empty and shows the empty view.
            if (marketJson.get("isHidden") == 0) {
                // Single-level market: its children are pairs directly, giving one group and no
                // header.
                if (marketJson.get("isLastLevel") == 1) {
                    val symbols = ResponseParser.toJsonObjectList(marketJson.getJSONArray("children"))
                    val symbolsBeans = mutableListOf<NewMarketSymbolBean>()
                    for (j in 0..symbols.listSize().minus(1)) {
                        // A pair is kept only when "isShow" is 1 and MarketCache.isShownForHolding
                        // accepts it.
                        if (symbols[j].optInt("isShow") == 1 && MarketCache.isShownForHolding(symbols[j])) {
                            // The market's biz_type is copied onto each pair because the click
                            // handler and the change-column sort read it from the row's own JSON.
                            symbols[j].put("biz_type", marketJson.optString("biz_type"))
                            val bean = NewMarketSymbolBean(
                                NewMarketSymbolBean.DETAIL,
                                symbols[j]
                            )
                            // Contract pairs are keyed as contractType_basequote in lower case,
                            // the form onTickReceived rebuilds from a tick channel. Example:
                            // symbol "BTC-USDT" with contractType "Swap" gives key "swap_btcusdt",
                            // and baseCoinMap maps "btcusdt" to "USDT". A symbol without "-" is
                            // still listed but gets no key, so no tick ever updates it.
                            if (marketJson.optString("biz_type") == "contract") {
                                val coins = symbols[j].optString("symbol").split("-")
                                if (coins.size > 1){
                                    baseCoinMap["${coins[0].lowercase(Locale.ROOT)}${coins[1].lowercase(Locale.ROOT)}"] = coins[1]
                                    symbolMap["${symbols[j].optString("contractType")
                                        .lowercase(Locale.ROOT)}_${coins[0].lowercase(Locale.ROOT)}${coins[1].lowercase(Locale.ROOT)}"] = bean
                                }

                            } else {
                                // Other pairs are keyed by their raw symbol, which is also the key
                                // sent to loadGridIncome.
                                symbolMap[symbols[j].optString("symbol")] = bean
                            }

                            symbolsBeans.add(bean)
                        }
                    }
                    // Pairs start in the server's "sort" order; the sort listeners' state 2
                    // returns to this order.
                    if (symbolsBeans.size > 1) {
                        symbolsBeans.sortBy { rawBean ->
                            rawBean.optInt("sort")
                        }
                    }
                    symbolGroups.add(symbolsBeans)
                } else {
                    // Multi-level market: each child that is not hidden is a group with its own
                    // "children" pairs.
                    val structureList = ResponseParser.toJsonObjectList(marketJson.getJSONArray("children"))
                    for (i in 0..structureList.listSize().minus(1)) {
                        if (structureList[i].get("isHidden") == 0) {
                            val structureBean = NewMarketSymbolBean(
                                NewMarketSymbolBean.GROUP,
                                structureList[i]
                            )
                            val symbols = ResponseParser.toJsonObjectList(structureList[i].getJSONArray("children"))
                            val symbolsBeans = mutableListOf<NewMarketSymbolBean>()
                            if (symbols.listSize() != 0) {
                                // The header is stored in symbolMap under its biz_name and added
                                // to groupHeaders only when the group has children; pairKeys
                                // filters these GROUP entries back out.
                                symbolMap[structureList[i].optString("biz_name")] = structureBean
                                groupHeaders.add(structureBean)
                            }
                            for (j in 0..symbols.listSize().minus(1)) {
                                if (symbols[j].optInt("isShow") == 1 && MarketCache.isShownForHolding(symbols[j])) {
                                    symbols[j].put(
                                        "biz_type",
                                        structureList[i].optString("biz_type")
                                    )
                                    val bean = NewMarketSymbolBean(
                                        NewMarketSymbolBean.DETAIL,
                                        symbols[j]
                                    )
                                    if (structureList[i].optString("biz_type") == "contract") {
                                        val coins = symbols[j].optString("symbol").split("-")
                                        if (coins.size > 1){
                                            baseCoinMap["${coins[0].lowercase(Locale.ROOT)}${coins[1].lowercase(Locale.ROOT)}"] = coins[1]
                                            symbolMap["${symbols[j].optString("contractType")
                                                .lowercase(Locale.ROOT)}_${coins[0].lowercase(Locale.ROOT)}${coins[1].lowercase(Locale.ROOT)}"] = bean
                                        }

                                    } else {
                                        symbolMap[symbols[j].optString("symbol")] = bean
                                    }
                                    symbolsBeans.add(bean)
                                }
                            }
                            if (symbolsBeans.size > 1) {
                                symbolsBeans.sortBy { rawBean ->
                                    rawBean.optInt("sort")
                                }
                            }
                            // This uses the same non-empty test as the header above, so
                            // groupHeaders and symbolGroups stay index-aligned for
                            // buildDisplayList. A group whose pairs are all filtered out therefore
                            // shows a header with no rows.
                            if (symbols.listSize() != 0) {
                                symbolGroups.add(symbolsBeans)
                            }
                        }
                    }
                }
            }
            // Rebuilt here so the adapter's list matches the freshly parsed groups.
            buildDisplayList()
        } catch (e: Exception) {
        }
    }

    /**
     * 订阅交易对的行情数据
     * */
    private fun subscribeSymbols() {
        // Contract markets register with the contract socket and subscribe by
        // contractType_basequote names. Other markets register with ChannelManager and send one
        // ticker request per symbolMap entry.
        val bizType = marketJson.optString("biz_type")
        if (isStringNotEmpty(bizType) && bizType == "contract") {
            // Registering this fragment routes ticks to onTickReceived.
            ContractSocketClient.getInstance().addTickListener(this)
            val apiSymbolList = mutableListOf<String>()
            // Only symbols that split on "-" into exactly two parts are sent. The names keep the
            // JSON's case, so "BTC-USDT" with contractType "Swap" sends "Swap_BTCUSDT".
            symbolMap.forEach { (apiSymbol, bean) ->
                val symbol = bean.jsonObj.optString("symbol")
                val contractType = bean.jsonObj.optString("contractType")
                val symbols = symbol.split("-")
                if (symbols.size == 2) {
                    apiSymbolList.add("${contractType}_${symbols[0]}${symbols[1]}")
                }
            }
            ContractSocketClient.getInstance().subscribeTicker(hashMapOf<String, Any>().apply {
                put("bind", true)
                // The name list is sent as a JSON array string built with Gson.
                put("symbols", JsonUtils.gson.toJson(apiSymbolList))
            }, this)
        } else {
            // Registering this fragment routes updates to onJsonUpdate.
            ChannelManager.getInstance()?.addListener(this)
            val apiSymbolList = mutableListOf<String>()
            symbolMap.forEach { (apiSymbol, bean) ->
                apiSymbolList.add(CoinConfigHelper.tickerFor24HLink(bean.jsonObj.optString("symbol")))

            }
            ChannelManager.getInstance()?.send(apiSymbolList)
            // Grid markets also fetch each pair's income once per subscription.
            if (isStringNotEmpty(bizType) && bizType == "grid") {
                val rawsIds = pairKeys()
                if (rawsIds.isEmpty())
                    return
                else {
                    // Every pair's symbolMap key is joined with a trailing comma, so keys "a" and
                    // "b" give "a,b,". Group biz_name entries are left out.
                    val ids = StringBuilder().apply {
                        rawsIds.forEach {
                            append("${it},")
                        }
                    }.toString()
                    loadGridIncome(ids)
                }
            }
        }
    }

    /**
     * 取消订阅交易对的行情数据
     * */
    private fun fetchSymbols() {
        // Undoes subscribeSymbols. Contract markets unsubscribe this listener. Others remove the
        // ChannelManager listener and send the ticker list built with the extra false argument,
        // the one difference from the subscribe request.
        val bizType = marketJson.optString("biz_type")
        if (isStringNotEmpty(bizType) && bizType == "contract") {
            ContractSocketClient.getInstance().unsubscribeTicker(this, true)
        } else {
            ChannelManager.getInstance()?.removeListener(this)
            val apiSymbolList = mutableListOf<String>()
            symbolMap.forEach { (apiSymbol, bean) ->
                apiSymbolList.add(CoinConfigHelper.tickerFor24HLink(bean.jsonObj.optString("symbol"), false))

            }
            ChannelManager.getInstance()?.send(apiSymbolList)
            if (isStringNotEmpty(bizType) && bizType == "grid") {
                // For grid markets this also drops pending requests such as the income call.
                clearDisposables()
            }
        }
    }

    /**
     * The third column's title depends on whether the market is grid. Parsing runs before the
     * adapter is built, so the list starts with its rows, and the sort listeners are attached
     * last.
     */
    override fun initView() {
        if (marketJson.optString("biz_type") == "grid"){
            (findCachedView(ViewIds.tv_workDetailName) as TextView?)?.text = resources.getString(R.string.new_market_grid_7day)
        }else{
            (findCachedView(ViewIds.tv_workDetailName) as TextView?)?.text = resources.getString(R.string.common_text_priceLimit)
        }
        parseMarketData()
        initRecyclerView()
        initSortListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_market_list
    }


    private var viewCache6: java.util.HashMap<Int, View>? = null

    /**
     * Each id is looked up once and cached. The method returns null while the fragment has no
     * view. A failed lookup caches null, which the next call treats as uncached and looks up
     * again. The cache must be cleared when the view is destroyed, or it would return views from
     * the old hierarchy.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache6 == null) {
            viewCache6 = java.util.HashMap()
        }
        var view = viewCache6!![viewId]
        if (view == null) {
            val rootView = this.view
            if (rootView == null) {
                return null
            }
            view = rootView.findViewById(viewId)
            viewCache6!![viewId] = view
        }
        return view
    }


    /**
     * 重置其他排序图标及状态
     * */
    fun resetSortIcons(field: Int) {
        // field 0 is the name column, 1 close, 2 change. The other two columns get the neutral
        // icon and state 0, while the clicked column keeps its own state so its click cycle
        // continues. Case 2 returns early so incomeSortState survives; cases 0 and 1 reach the
        // reset at the end.
        when (field) {
            0 -> {
                (findCachedView(ViewIds.iv_sort_close) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                (findCachedView(ViewIds.iv_sort_rose) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                closeSortState = 0
            }

            1 -> {
                (findCachedView(ViewIds.iv_sort_name) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                (findCachedView(ViewIds.iv_sort_rose) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                nameSortState = 0
            }
            2 -> {
                (findCachedView(ViewIds.iv_sort_name) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                (findCachedView(ViewIds.iv_sort_close) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                nameSortState = 0
                closeSortState = 0
                return
            }
            else -> return
        }
        incomeSortState = 0
    }

    /**
     * Contract ticks arrive as JSON text with a "channel" string and a "tick" object; messages
     * without a tick are ignored.
     */
    override fun onTickReceived(json: String) {
        LogUtil.d("=======", "json is $json")
        val topObj = JSONObject(json)
        val tick = topObj.optJSONObject("tick")
        var symbolBean: NewMarketSymbolBean? = null
        if (tick != null) {
            val channel = topObj.optString("channel") ?: return
            // The channel must have exactly four underscore parts, and parts 1 and 2 rebuild the
            // contractType_basequote key. Example: channel "x_swap_btcusdt_y" gives key
            // "swap_btcusdt" and looks up baseCoinMap["btcusdt"].
            val channelArr = channel.split("_")
            if (channelArr.size != 4) return
            val apiSymbol = channelArr[1] + "_" + channelArr[2]
            symbolBean = symbolMap[apiSymbol]
            // An unknown key leaves symbolBean null, so the puts are skipped. Close is stored as
            // the tick's string and also converted through CoinValuationManager with the pair's
            // quote coin into "rateResult".
            if (tick.has("close")) {
                val rawSymbolClose = tick.optString("close")
                symbolBean?.jsonObj?.put("close", rawSymbolClose)
                val rateTransfer = CoinValuationManager.getRateResult(baseCoinMap[channelArr[2]], rawSymbolClose)
                symbolBean?.jsonObj?.put("rateResult", rateTransfer)
            }
            if (tick.has("vol")) {
                symbolBean?.jsonObj?.put("vol", tick.optString("vol"))
            }
            if (tick.has("rose")) {
                symbolBean?.jsonObj?.put("rose", tick.optString("rose"))
            }
            // The JSON is updated on the calling thread and only the redraw is posted to the UI
            // thread; requireActivity throws if the fragment is no longer attached.
            requireActivity().runOnUiThread(
                object : Runnable {
                    override fun run() {
                        // The index is the bean's row in displayList, the adapter's data. A tick
                        // whose symbol is unknown or not shown gives
                        // -1 and is skipped.
                        val idx = displayList.indexOf(symbolBean)
                        val size = displayList.size
                        if (size > idx && idx >= 0) {
                            adapter?.notifyItemChanged(idx, 0)
                        }
                    }
                })
        }
    }


    /**
     * Only DETAIL rows react. Grid pairs call RouteNavigator.openKline with their symbol and
     * "grid", other non-contract pairs call it with the symbol alone, and contract rows and group
     * headers do nothing.
     */
    object ItemClickListener : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<Any, com.chad.library.adapter.base.BaseViewHolder>, view: View?, position: Int) {
            // The cast holds because the adapter's data is displayList, which holds only
            // NewMarketSymbolBean rows.
            val item = adapter.getData()[position] as NewMarketSymbolBean
            if (item.itemType == NewMarketSymbolBean.DETAIL) {
                if (item.jsonObj.optString("biz_type") != "contract") {
                    if (item.jsonObj.optString("biz_type") == "grid") {
                        RouteNavigator.openKline(item.jsonObj.optString("symbol"), "grid")
                    } else {
                        RouteNavigator.openKline(item.jsonObj.optString("symbol"))
                    }
                }
            }

        }
    }

    override fun clearViewCache() {
        // Dropping the cached views makes findCachedView look them up again in the next view
        // hierarchy.
        viewCache6?.clear()
    }


    override fun onJsonUpdate(json: JSONObject) {
        // MarketTickMerger writes the update into the matching symbolMap bean, and its result is
        // looked up in displayList. The redraw passes a payload to notifyItemChanged.
        val idx = displayList.indexOf(MarketTickMerger().mergeTickIntoSymbol(symbolMap, json))
        val size = displayList.size
        // The index is the updated bean's row in displayList and is only used if it lies inside
        // displayList's size.
        if (size > idx && idx >= 0) {
            adapter?.notifyItemChanged(idx, 0)
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        LogUtil.d("=======${className}", "marketVisible is $marketVisible, isVisibleToUser is $isVisibleToUser")
        // The new value is stored before updateSubscription, which reads both visibility flags.
        isUserVisible = isVisibleToUser
        updateSubscription()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is gone so no cached view from the old hierarchy is reused when the
        // view is created again.
        clearViewCache()
    }

    override fun onMessageEvent(event: MessageEvent) {
        // 市场页面可见状态变化
        if (39 == event.type) {
            // Event type 39 carries the market page's visibility as Boolean content; any other
            // content type throws on this cast.
            marketVisible = event.content as Boolean
            updateSubscription()
        }
    }


}
