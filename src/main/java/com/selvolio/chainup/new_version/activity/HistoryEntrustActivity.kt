/*
 * Shows a paged, filterable list of the signed-in user's past orders. Pull-to-refresh, each return
 * to the screen and each filter change reload page 1, while scrolling to the end asks for the next
 * page. The shared filter fields and the page counter feed one of two request paths:
 * requestSpotOrders when isCommonSymbol(null) holds, requestLeverOrders otherwise. Both paths fill
 * one orderList that the adapter is rebound to after every answer. showFailedRequest stops the
 * spinner and rolls the page back when a request fails.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.view.ScreeningPopupWindowView
import com.selvolio.chainup.adapter.EntrustListAdapter
import com.selvolio.chainup.wedegit.LoadMoreStyle
import org.json.JSONObject
import java.util.Locale

/**
 * 历史委托
 */
@Route(path = "/main/HistoryEntrustActivity")
class HistoryEntrustActivity : BaseActivity() ,
    SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Injected by ARouter from the "type" route extra and defaults to "bibi". Both request paths
     * only test whether it equals "lever" and pass that result as a flag.
     */
    @Autowired(name = "type")
    @JvmField
    var tradeType: String = "bibi"

    /**
     * direction, side, status, startTime, endTime and symbol make up the current filter. They are
     * rewritten together by the screening popup's callback and sent as they are with each request.
     */
    var direction: String = "1"
    var side: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var status: String = ""
    var symbol: String = ""
    var screenShown = false
    /**
     * Rows per page. A later page shorter than this is treated as the last page.
     */
    private val pageSize = 20
    /**
     * Set back to 1 by a refresh or a filter change and raised by one on each load-more request.
     */
    var page = 1

    var adapter : EntrustListAdapter? = null
    val orderList = ArrayList<JSONObject>()
    var symbolList = ArrayList<String>()

    override fun initView() {
        // Has to run first because it creates the adapter. The load-more calls further down go
        // through adapter?. and would do nothing if the adapter were still null.
        initRecyclerView()
        findViewById<ImageView>(ViewIds.close)?.setOnClickListener {
            finish()
        }
        // Starts unfiltered ("") when isCommonSymbol(null) holds. Otherwise it takes the lever or
        // spot current symbol, depending on tradeType.
        symbol = if (PublicInfoDataService.getInstance()
                .isCommonSymbol(null)
        ) "" else if (tradeType == "lever") PublicInfoDataService.getInstance()
            .currentSymbol4Lever else PublicInfoDataService.getInstance()
            .currentSymbol

        findViewById<ImageView>(ViewIds.screen)?.setOnClickListener {
            if (findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)?.visibility == View.VISIBLE) {
                findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)?.visibility = View.GONE
            } else {
                findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)?.visibility = View.VISIBLE
                // The popup is reset only when screenShown is true, and the flag is cleared so the
                // reset happens once.
                if (screenShown) {
                    screenShown = false
                    findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)?.resetView()
                }
            }
        }

        findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener(this)
        adapter?.setOnLoadMoreListener(this, findViewById<RecyclerView>(ViewIds.recyclerView))
        adapter?.setLoadMoreView(LoadMoreStyle())
        findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)
            ?.setCommissIonedListener { isClickSell, symbolCoin, symbolAndUnit, sideType, status, beginTime, endTime ->
                page = 1
                // Maps the popup's side choice: 1 gives "BUY", 2 gives "SELL", and any other value
                // gives "".
                val sideString = when (sideType) {
                    1 -> "BUY"
                    2 -> "SELL"
                    else -> ""
                }
                // A sell-side click sends direction "0" and anything else sends "1".
                direction = if (isClickSell) "0" else "1"
                side = sideString
                // For example, coin "BTC" and unit "USDT" give "btcusdt". If MarketCache maps that
                // display name to a non-empty symbol, the mapped value replaces it.
                symbol = "$symbolCoin$symbolAndUnit".lowercase(Locale.ROOT)
                val symbolName = MarketCache.findSymbolByShowName(symbol)
                if (!isEmptyText(symbolName))
                    symbol = symbolName

                // A status of 0 is sent as an empty string, and any other value as its decimal
                // text.
                this@HistoryEntrustActivity.status = if (status == 0) "" else status.toString()
                startTime = beginTime
                this@HistoryEntrustActivity.endTime = endTime
                // The filter always restarts at page 1 with refresh true, so the current rows are
                // replaced, not extended.
                if (PublicInfoDataService.getInstance().isCommonSymbol(null))
                    requestSpotOrders(true)
                else
                    requestLeverOrders(true)

            }
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        setStatusBarColor()
        // The popup gets the full symbol list plus the display name of the symbol chosen above.
        // That means the symbol has to be set before this point.
        symbolList = ArrayList(PublicInfoDataService.getInstance()
                .getSymbolListTxt(null))
        MarketCache.getDisplayName(MarketCache.getMarketDetail(symbol)).apply {
            findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)?.initSymbolList(symbolList, this)
        }
    }

    override fun onLoadMoreRequested() {
        // Raised before the request goes out. If the request fails, showFailedRequest lowers it
        // again.
        page++
        if (PublicInfoDataService.getInstance().isCommonSymbol(null))
            requestSpotOrders(false)
        else
            requestLeverOrders(false)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        initView()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_entrust
    }

    override fun onRefresh() {
        page = 1
        if (PublicInfoDataService.getInstance().isCommonSymbol(null))
            requestSpotOrders(true)
        else
            requestLeverOrders(true)
    }


    override fun onResume() {
        super.onResume()
        // Every time the activity resumes, page 1 is fetched again and the current rows are
        // replaced.
        onRefresh()
    }

    fun initRecyclerView() {
        adapter = EntrustListAdapter(orderList)
        findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager = LinearLayoutManager(getHost())
        findViewById<RecyclerView>(ViewIds.recyclerView)?.adapter = adapter
        // If the RecyclerView is missing, the method returns here and no empty view is set.
        adapter?.bindToRecyclerView(findViewById <RecyclerView>(ViewIds.recyclerView) ?: return)

        adapter?.setEmptyView(R.layout.item_new_empty)
    }


    private fun requestLeverOrders(refresh: Boolean) {
        val userDataService = UserDataService.getInstance()
        // A signed-out user gets no request, no spinner and no change to the list.
        if (!userDataService.isLoggedIn()) return
        // The spinner is shown only for page-1 loads. Load-more relies on the adapter's own
        // footer.
        if (page == 1) findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = true
        val financeRepository = FinanceRepository()
        addDisposable(
            financeRepository.getEntrustHistory(symbol,"$pageSize", page.toString(), direction,side, status, startTime, endTime, tradeType == "lever", object: JsonResponseCallback(){
                override fun onSuccess(jsonObject: JSONObject) {
                    findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = false
                    // If the response has no "data" object, the spinner stops but the list and the
                    // load-more state are left untouched.
                    val data = jsonObject.optJSONObject("data") ?: return

                    val orders = data.optJSONArray("orderList")
                    // An empty page during a refresh clears the list. During load-more it marks
                    // the end of the data.
                    if (orders == null || orders.length() == 0) {
                        if (refresh) {
                            orderList.clear()
                            adapter?.setNewData(orderList)
                        } else {

                            adapter?.loadMoreEnd()
                        }
                        return
                    }
                    if (refresh) {
                        orderList.clear()
                        val objectData = ResponseParser.toJsonObjectList(orders)
                        objectData?.let {
                            orderList.addAll(it)
                        }
                    } else {
                        // For example, a later page that returns 12 of 20 rows ends load-more. The
                        // 12 rows are still appended below.
                        if (orders.length() < pageSize)
                            adapter?.loadMoreEnd()
                        val objectData = ResponseParser.toJsonObjectList(orders)
                        objectData?.let {
                            orderList.addAll(it)
                        }
                        adapter?.loadMoreComplete()
                    }
                    // Rebinds the adapter to the same orderList instance after it has been cleared
                    // or extended.
                    adapter?.setNewData(orderList)
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    showFailedRequest(refresh)
                }
            })
        )
    }

    private fun requestSpotOrders(refresh: Boolean) {
        val userDataService = UserDataService.getInstance()
        if (!userDataService.isLoggedIn()) return
        if (page == 1) findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = true
        addDisposable(
            getTaskHelper().getHistoryOrders(side,symbol,  direction,status, startTime, endTime, page.toString(),  pageSize.toString(), tradeType == "lever", object: JsonResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // This path reads the "orders" array, while the lever path reads "orderList".
                    // A missing "data" object counts the same as an empty page.
                    val data = jsonObject.optJSONObject("data")
                    findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = false

                    val orders = data?.optJSONArray("orders")
                    // Rows are copied into orderList only when the page has at least one order.
                    if (orders != null && orders.length() > 0) {
                        if (refresh) {
                            orderList?.clear()
                            val hisOrderList = ResponseParser.toJsonObjectList(orders)
                            hisOrderList?.let {
                                orderList?.addAll(it)
                            }
                        } else {
                            // Same last-page rule as the lever path: fewer than pageSize rows on a
                            // later page ends load-more.
                            if (orders.length() < pageSize)
                                adapter?.loadMoreEnd()
                            val objectData = ResponseParser.toJsonObjectList(orders)
                            objectData?.let {
                                orderList?.addAll(it)
                            }
                            adapter?.loadMoreComplete()
                        }
                        adapter?.setNewData(orderList)
                    } else {
                        if (refresh) {
                            // An empty refresh binds the adapter to a new empty list rather than
                            // to orderList.
                            adapter?.setNewData(ArrayList())
                        } else {
                            adapter?.loadMoreEnd()
                        }
                    }

                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    showFailedRequest(refresh)
                }
            })
        )
    }

    // A failed refresh empties the list; a failed later page keeps the rows and is asked for again.
    private fun showFailedRequest(refresh: Boolean) {
        findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = false
        if (!refresh) {
            // Undoes the increment from onLoadMoreRequested. If page 3 fails, page drops back to
            // 2, and the next load-more asks for page 3 again.
            page--
            adapter?.loadMoreFail()
            return
        }
        // Only a failed refresh or filter load reaches this point, and it leaves the empty view
        // showing.
        orderList.clear()
        adapter?.setNewData(orderList)
    }
}
