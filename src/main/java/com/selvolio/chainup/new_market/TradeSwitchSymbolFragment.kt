/*
 * Shows the trading pairs of one market zone, given as a JSON tree, as a list the user picks a
 * pair from, and keeps their quotes or grid income current while the list is visible. parseData
 * turns the tree into per-group lists and a symbol-keyed map. fillAllSymbols or fillSearchResults
 * then flattens these, with group headers, into displayList, which the adapter holds directly, so
 * every rebuild must be followed by a notify call. While visible, ticks arrive in onJsonUpdate
 * through ChannelManager, or for a "grid" zone one income request fills the rows; hiding the
 * fragment undoes this. Search text comes in as event 8, and a tap reports the chosen symbol
 * through MessageLiveData and EventBus.
 */
package com.selvolio.chainup.new_market

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.bean.NewMarketSymbolBean
import com.selvolio.chainup.common.enums.TradeType
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.event.MessageLiveData
import com.selvolio.chainup.manager.MarketManager
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.listSize
import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.manager.MarketTickMerger
import com.selvolio.chainup.util.CoinConfigHelper
import kotlinx.android.synthetic.main.dialogfg_trade_switch_symbol_list.*
import org.json.JSONObject
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap

/**
 * The zone JSON and the trade type come in through the constructor; tradeType decides the lever
 * and grid flags sent when a pair is tapped.
 */
class TradeSwitchSymbolFragment(
        private var jsonObject: JSONObject,
        var tradeType: Int
) : BaseFragment(), ChannelManager.ConfirmCallback {
    // The system makes the fragment again without arguments when it restores it; the zone and
    // the trade type then come from the saved state.
    constructor() : this(JSONObject(), 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("market_json")?.let { jsonObject = JSONObject(it) }
        // getInt gives 0 when the key is absent; with no saved state the constructor's value
        // stays.
        tradeType = savedInstanceState?.getInt("trade_type") ?: tradeType
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The zone is saved as JSON text and parsed again in onCreate before initView runs
        // parseData.
        outState.putString("market_json", jsonObject.toString())
        outState.putInt("trade_type", tradeType)
    }

    /** The symbolMap keys of pairs, without the group headers' biz_name keys. */
    private fun pairKeys() = symbolMap.filterValues { !groupBeans.contains(it) }.keys.toList()

    /**
     * Null until setupRecyclerView; the ?. calls made before that do nothing.
     */
    var adapter: TradeSwitchSymbolAdapter ?=null
    /**
     * Keyed by each pair's "symbol", plus each kept group's "biz_name" pointing at its header
     * bean, in JSON order. A symbol listed in two groups has one entry, holding the later bean.
     */
    private val symbolMap = LinkedHashMap<String, NewMarketSymbolBean>()
    /**
     * This is the adapter's own list, so it is cleared and refilled in place and never replaced.
     */
    private val displayList = ArrayList<NewMarketSymbolBean>()
    /**
     * symbolList[i] holds group i's pairs that have isShow 1 and pass isShownForHolding, sorted by
     * "sort", and symbolSearchList[i] holds all of that group's pairs for search. Both stay
     * index-aligned with groupBeans; with no groups, each holds a single list.
     */
    private val symbolList = ArrayList<MutableList<NewMarketSymbolBean>>()
    private val symbolSearchList = ArrayList<MutableList<NewMarketSymbolBean>>()
    /**
     * Latest search result per group, indexed like symbolSearchList.
     */
    private val searchList = ArrayList<List<NewMarketSymbolBean>>()
    /**
     * Header beans of groups whose isHidden is 0; empty for a last-level zone.
     */
    private val groupBeans = ArrayList<NewMarketSymbolBean>()
    /**
     * The merger writes the tick into the matching bean in symbolMap and returns it. indexOf gives
     * -1 when no bean comes back or when the pair isn't listed now, for example because a search
     * filtered it out, and then no row is redrawn.
     */
    override fun onJsonUpdate(json: JSONObject) {
        //更新数据，并展示
        val index = displayList.indexOf(MarketTickMerger().mergeTickIntoSymbol(symbolMap, json))
        // The position is the updated bean's row in displayList, the adapter's data. Payload 0
        // rebinds the row partially instead of fully.
        if (index >= 0 && symbolMap.size  > index) adapter?.notifyItemChanged(index, 0)
    }

    /**
     * 填充全部数据
     */
    private fun fillAllSymbols() {
        // Each header is followed by its shown pairs, so groups A (x, y) and B (z) give [A, x, y,
        // B, z]. A header is added even when its group has no shown pairs.
        displayList.clear()
        if (groupBeans.isNotEmpty()) {
            groupBeans.indices.forEach { ii ->
                displayList.add(groupBeans[ii])
                symbolList[ii].indices.forEach { jj -> displayList.add(symbolList[ii][jj]) }
            }
        } else if (symbolList.isNotEmpty()) {
            // Last-level zone: there are no headers, only the single list.
            symbolList[0].indices.forEach { jj -> displayList.add(symbolList[0][jj]) }
        }
    }

    /**
     * 填充搜索后的数据
     */
    private fun fillSearchResults() {
        // Unlike the full list, a group with no matches loses its header too: if only z matches,
        // the result is [B, z]. searchList must already hold results for the current groups, which
        // event 8 fills before calling this.
        displayList.clear()
        if (groupBeans.isNotEmpty()) {
            groupBeans.indices.forEach { ii ->
                if (searchList[ii].isNotEmpty()) {
                    displayList.add(groupBeans[ii])
                    searchList[ii].indices.forEach { jj -> displayList.add(searchList[ii][jj]) }
                }
            }
        } else if (searchList.isNotEmpty()) {
            searchList[0].indices.forEach { jj -> displayList.add(searchList[0][jj]) }
        }

    }

    private fun loadIncome(symbols: String) {
        // addDisposable ties the request to the fragment, so unloadSymbols can drop it with
        // clearDisposables.
        addDisposable(presenterHelper.getSymbolIncome(symbols, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                val response = jsonObject.optJSONObject("data")
                // Each pair's income is read from "data" by its symbol key, rounded to 2 decimals
                // and stored in the bean's JSON for the adapter. Header keys are skipped by
                // pairKeys.
                pairKeys().forEach { key ->
                    symbolMap[key]?.jsonObj?.put("income", BigDecimalUtils.round(response.optString(key), 2))
                }
                // Many rows may change at once, so the whole list is redrawn.
                adapter?.notifyDataSetChanged()
            }
        }))
    }

    override fun initView() {
        // parseData must run first, because the adapter shows displayList and loadSymbols reads
        // symbolMap.
        parseData()
        setupRecyclerView()
        loadSymbols()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialogfg_trade_switch_symbol_list
    }

    private fun setupRecyclerView() {
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = TradeSwitchSymbolAdapter(displayList)
        rv.layoutManager = LinearLayoutManager(attachedActivity)
        adapter?.bindToRecyclerView(rv)
        // Called after bindToRecyclerView, so the empty layout has a RecyclerView to inflate into.
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        rv.adapter = adapter
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val data = quickAdapter.data
            if (data.size > 0) {
                val bean = data[position] as NewMarketSymbolBean
                // Taps on group headers do nothing.
                if (groupBeans.contains(bean)) return@setOnItemClickListener
                val symbolName = bean.jsonObj.optString("symbol")
                // Event 5 carries the chosen symbol; isLever and isFlag are true only when
                // tradeType equals the lever or grid value.
                MessageEvent(5).apply {
                    this.content = symbolName
                    this.isLever = (TradeType.LEVER_TRADE.value == tradeType)
                    this.isFlag = (TradeType.GRID_TRADE.value == tradeType)
                    MessageLiveData.post(this)
                }
                // MessageEvent 9 then goes out on EventBus, which is separate from
                // MessageLiveData.
                postRefreshEvent()
            }
        }
    }

    private fun postRefreshEvent() {
        EventBusHelper.post(MessageEvent(9))
    }

    private fun parseData() {
        try {
            symbolMap.clear()
            displayList.clear()
            symbolList.clear()
            symbolSearchList.clear()
            groupBeans.clear()
            // get throws when the key is absent, and the value equals 1 only if it is the integer
            // 1, so the text "1" takes the group branch. Any JSONException ends in the empty catch
            // and leaves displayList empty.
            val isLastLevel = jsonObject.get("isLastLevel") == 1
            var bean: NewMarketSymbolBean
            var obj: JSONObject
            if (isLastLevel) {
                val children = ResponseParser.toJsonObjectList(jsonObject.getJSONArray("children"))
                val symbolBeans = ArrayList<NewMarketSymbolBean>()
                val searchBeans = ArrayList<NewMarketSymbolBean>()
                for (i in 0 until children.listSize()) {
                    obj = children[i]
                    // Each child gets the zone's biz_type, so a pair carries that value in its own
                    // JSON.
                    obj.put("biz_type",jsonObject.optString("biz_type"))
                    bean = NewMarketSymbolBean(NewMarketSymbolBean.DETAIL,
                        obj
                    )
                    symbolMap[obj.optString("symbol")] = bean
                    searchBeans.add(bean)
                    // Every child can be found by search, but only those with isShow 1 that pass
                    // isShownForHolding appear in the unfiltered list.
                    if (obj.optInt("isShow") == 1 && MarketCache.isShownForHolding(obj)) symbolBeans.add(bean)
                }
                if (symbolBeans.listSize() > 1) {
                    // Sorted in ascending "sort" order; sortWith is stable, so equal values keep
                    // their JSON order.
                    symbolBeans.sortWith(Comparator { first, other ->
                        val sort = first.optInt("sort")
                        val sort1 = other.optInt("sort")
                        sort.compareTo(sort1)
                    })
                }
                searchBeans.sortWith(Comparator { first, other ->
                    val sort = first.optInt("sort")
                    val sort1 = other.optInt("sort")
                    sort.compareTo(sort1)
                })
                symbolList.add(symbolBeans)
                symbolSearchList.add(searchBeans)
            } else {
                val groups = ResponseParser.toJsonObjectList(jsonObject.getJSONArray("children"))
                for (j in 0 until groups.listSize()) {
                    // Only groups whose isHidden is the integer 0 are kept. Others add no header
                    // and no lists, which keeps the three lists aligned.
                    if (groups[j].get("isHidden") == 0) {
                        var bean = NewMarketSymbolBean(
                            NewMarketSymbolBean.GROUP, groups[j]
                        )
                        // The header is stored under its biz_name, so symbolMap mixes header keys
                        // and pair keys; pairKeys separates them.
                        symbolMap[groups[j].optString("biz_name")] = bean
                        groupBeans.add(bean)
                        val children = ResponseParser.toJsonObjectList(groups[j].getJSONArray("children"))
                        val symbolBeans = ArrayList<NewMarketSymbolBean>()
                        val searchBeans = ArrayList<NewMarketSymbolBean>()
                        for (i in 0 until children.listSize()) {
                            obj = children[i]
                            obj.put("biz_type",groups[j].optString("biz_type"))
                            bean = NewMarketSymbolBean(NewMarketSymbolBean.DETAIL, obj)
                            symbolMap[obj.optString("symbol")] = bean
                            searchBeans.add(bean)
                            if (obj.optInt("isShow") == 1 && MarketCache.isShownForHolding(obj)) {
                                symbolBeans.add(bean)
                            }
                        }
                        if (symbolBeans.listSize() > 1) {
                            symbolBeans.sortWith(Comparator { first, other ->
                                val sort = first.optInt("sort")
                                val sort1 = other.optInt("sort")
                                sort.compareTo(sort1)
                            })
                        }
                        if (searchBeans.listSize() > 1) {
                            searchBeans.sortWith(Comparator { first, other ->
                                val sort = first.optInt("sort")
                                val sort1 = other.optInt("sort")
                                sort.compareTo(sort1)
                            })
                        }
                        symbolList.add(symbolBeans)
                        symbolSearchList.add(searchBeans)
                    }
                }
            }
            // Starts with the full list; search results are built later from symbolSearchList.
            fillAllSymbols()
        } catch (ex: Exception) {
        }
    }
    private fun loadSymbols(){
        val biz = jsonObject.optString("biz_type")
        // grid markets load income instead of using channel subscriptions
        if (isStringNotEmpty(biz) && biz == "grid") {
            // pairKeys keeps the map's insertion order; with no pairs there is nothing to request.
            val symbolList = pairKeys()
            if (symbolList.isEmpty()) return
            // Each symbol is followed by a comma, so keys "a" and "b" give "a,b,". Group biz_name
            // entries are left out.
            val symbols = symbolList.joinToString(separator = "") { symbol -> "$symbol," }
            loadIncome(symbols)
            return
        }
        // Registered before sending, so onJsonUpdate receives ticks for the links sent next.
        ChannelManager.getInstance()?.addListener(this)
        val subSymbols = ArrayList<Any>()
        // One ticker link is built per symbolMap entry from its "symbol" field.
        symbolMap.forEach { (_, bean) ->
            val symbol = bean.jsonObj.optString("symbol")
            subSymbols.add(CoinConfigHelper.tickerFor24HLink(symbol))
        }
        ChannelManager.getInstance()?.send(subSymbols)
    }
    private fun unloadSymbols(){
        val biz = jsonObject.optString("biz_type")
        // Mirrors loadSymbols. For grid, it only cancels pending requests. Otherwise it removes
        // the listener, so ticks stop updating rows, and sends links built with false for the same
        // entries.
        if (isStringNotEmpty(biz) && biz == "grid") {
            clearDisposables()
            return
        }
        ChannelManager.getInstance()?.removeListener(this)
        val subSymbols = ArrayList<Any>()
        symbolMap.forEach { (_, bean) ->
            val symbol = bean.jsonObj.optString("symbol")
            subSymbols.add(CoinConfigHelper.tickerFor24HLink(symbol, false))
        }
        ChannelManager.getInstance()?.send(subSymbols)
    }
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        // Visibility drives the subscriptions, so rows update only while the list is on screen.
        if (visible) {
            loadSymbols()
        } else {
            unloadSymbols()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.type) {
            8 -> {

                // The content is the search text. Non-String content is ignored, and empty text
                // restores the full list.
                val words = event.content
                if (words is String) {
                    if (isStringNotEmpty(words)) {
                        // Coin names of the user's funds, used to let hold-only pairs match when
                        // the user owns their base coin.
                        val instruments = MarketManager.UserAssetCacheManager.getInstance().getFundCoinList(false)
                        val instrumentName = ArrayList<String>()
                        instruments.forEach {
                            instrumentName.add(it.coinName)
                        }
                        val searchResults = ArrayList<List<NewMarketSymbolBean>>()
                        // Filters symbolSearchList, so results can include pairs that the full
                        // list hides by isShow; results keep group order.
                        for (i in symbolSearchList.indices) {
                            searchResults.add(
                                symbolSearchList[i].filter {
                                    val group = MarketCache.chooseNonEmpty(it.jsonObj.getString("name"), it.jsonObj.getString("showName"))
                                    // Case-insensitive substring match on the text chooseNonEmpty
                                    // picks from name and showName.
                                    if (group.contains(words, true)) {
                                        // When logged out, only pairs with isOnlyHoldShow 0 match.
                                        // When logged in, hold-only pairs also match if their base
                                        // coin is held, e.g. name "BTC/USDT" needs "BTC" in the
                                        // fund list.
                                        if (!UserDataService.getInstance().isLoggedIn()) {
                                            it.jsonObj.optInt("isOnlyHoldShow") == 0
                                        } else {
                                            if (it.jsonObj.optInt("isOnlyHoldShow") == 0) true
                                            else instrumentName.contains(it.jsonObj.optString("name").split("/")[0])
                                        }
                                    } else {
                                        false
                                    }
                                }
                            )
                        }
                        searchList.clear()
                        searchList.addAll(searchResults)
                        fillSearchResults()
                    } else {
                        fillAllSymbols()
                    }
                    // displayList was rebuilt in place in either branch, so the adapter needs a
                    // full refresh.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
