/*
 * Shows a paged list of grid trading history orders, filtered by a coin picker. onCreate styles
 * the collapsing toolbar and then calls initView, which wires the list before the coin filter so
 * the adapter already exists when the filter's first refresh runs. The coin filter fills two
 * index-aligned lists, names and symbols, and starts that first refresh. onRefresh resets pageNo
 * to 1 and onLoadMoreRequested advances it; both call loadOrders, which requests the page for
 * symbols[selectedIndex] and replaces or appends rows. Child clicks on an order open a record
 * screen or a share screen through the router.
 */
package com.selvolio.chainup.grid.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.grid.adapter.TradeGridHistoryAdapter
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.ToastUtils
import com.selvolio.chainup.wedegit.LinearDividerDecoration
import com.selvolio.chainup.wedegit.LoadMoreStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.json.JSONObject
import java.util.Locale

@Route(path = "/main/GridTradeHistoryActivity")
class GridTradeHistoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Index into both coinNames and symbols; 0 is the "all" entry that setupSymbolFilter adds
     * first.
     */
    var selectedIndex: Int = 0 // 记录上次选择的币种
    var adapter: TradeGridHistoryAdapter? = null
    /**
     * Backing list given to the adapter; a non-empty first page replaces this reference with the
     * parsed list.
     */
    var orders = arrayListOf<TradeGridBean.OrderBean>()
    var pickerDialog: com.timmy.tdialog.TDialog? = null
    /**
     * One-based page counter. It is raised before a load-more request and lowered again on
     * failure, so a retry asks for the same page.
     */
    var pageNo: Int = 1
    val pageSize: Int = 10

    /**
     * Index-aligned with symbols: position i holds the label shown for the request symbol at
     * symbols[i].
     */
    private val coinNames = arrayListOf<String>()
    val symbols = arrayListOf<String>()

    override fun getLayoutId(): Int = R.layout.activity_grid_history

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(findViewById<Toolbar>(ViewIds.tool_bar))
        findViewById<Toolbar>(ViewIds.tool_bar)?.setNavigationOnClickListener { finish() }
        findViewById<CollapsingToolbarLayout>(ViewIds.collapsing_toolbar)?.apply {
            setCollapsedTitleTextColor(ContextCompat.getColor(
                getHost(),
                R.color.text_color
            ))
            setExpandedTitleColor(
                ContextCompat.getColor(
                    getHost(),
                    R.color.text_color
                )
            )
            setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        }
        initView()
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
        setupFilterClick()
        setupSymbolFilter()
    }

    override fun onRefresh() {
        pageNo = 1
        loadOrders()
    }

    override fun onLoadMoreRequested() {
        pageNo += 1
        loadOrders()
    }

    private fun setupRecyclerView() {
        adapter = TradeGridHistoryAdapter(orders)
        val ordersRv = findViewById<RecyclerView>(ViewIds.rv_history)
        ordersRv.layoutManager = LinearLayoutManager(getHost())
        ordersRv.addItemDecoration(LinearDividerDecoration(getHost(), 10, R.color.transparent))
        adapter?.bindToRecyclerView(ordersRv)
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        ordersRv.adapter = adapter
        // Pull-to-refresh goes to onRefresh, which restarts from page 1.
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.setOnRefreshListener(this)
        // Scrolling to the end calls onLoadMoreRequested on this activity.
        adapter?.setOnLoadMoreListener(this, ordersRv)
        adapter?.setLoadMoreView(LoadMoreStyle())
        // Only the child views handled in OrderClickListener lead anywhere; other ids return
        // early.
        adapter?.setOnItemChildClickListener(OrderClickListener())

    }

    private fun setupFilterClick() {
        findViewById<TextView>(ViewIds.tv_coin_filter)?.apply {
            setOnClickListener {
                // The picker opens on the current selectedIndex. A pick stores the index, updates
                // the label, closes the dialog and reloads from page 1 for the new symbol.
                pickerDialog = DialogUtils.showSelectDialog(this@GridTradeHistoryActivity, coinNames, selectedIndex, object : DialogUtils.ListItemSelectListener {
                    override fun onItemSelected(list: java.util.ArrayList<String>, selectedItem: Int) {
                        selectedIndex = selectedItem
                        findViewById<TextView>(ViewIds.tv_coin_filter)?.text = list[selectedIndex]
                        pickerDialog?.dismiss()
                        onRefresh()
                    }
                })
            }
        }
    }

    private fun setupSymbolFilter() {
        val gridList = MarketCache.getGridList()
        // The "all" label goes first and is paired with an empty symbol, so both lists stay the
        // same length and index 0 means no coin filter.
        coinNames.add(this@GridTradeHistoryActivity.getString(R.string.common_action_sendall))
        symbols.add("")
        gridList.forEach {
            coinNames.add(it.optString("showName"))
            symbols.add(it.optString("symbol"))

        }

        if (coinNames.isNotEmpty()) {
            findViewById<TextView>(ViewIds.tv_coin_filter)?.visibility = View.VISIBLE
            // On first entry selectedIndex is 0, so the label shows the "all" entry.
            findViewById<TextView>(ViewIds.tv_coin_filter)?.text = coinNames[selectedIndex] // 默认第一个币对
            onRefresh()
        } else {
            findViewById<TextView>(ViewIds.tv_coin_filter)?.visibility = View.GONE
        }
    }

    private fun loadOrders() {
        // On page 1 the spinner starts and the list is emptied at once, so rows from the previous
        // coin are not left on screen while the request runs.
        if (pageNo == 1) {
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.isRefreshing = true
            orders.clear()
            adapter?.notifyDataSetChanged()
        }
        // The symbol is read when the request is sent, so it follows the latest picker choice.
        val symbol = symbols[selectedIndex]
        addDisposable(
                getTaskHelper().getGridHistory(pageNo, pageSize, 1, symbol, object : JsonResponseCallback() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                // A failed first page only stops the spinner. A failed later page rolls pageNo
                // back, for example 3 to 2, and marks load-more as failed so the user can retry.
                if (pageNo == 1) {
                    findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.isRefreshing = false
                } else {
                    pageNo -= 1
                    adapter?.loadMoreFail()
                }
                ToastUtils.showToast(false, msg)
            }

            override fun onSuccess(json: JSONObject) {
                val jsonData = json.optJSONObject("data")
                try {
                    if (jsonData != null) {
                        val orderBean = Gson().fromJson(jsonData.toString(), TradeGridBean::class.java)
                        // Page 1 replaces the list and stops the spinner; later pages append rows.
                        // An empty later page calls loadMoreEnd, which stops further load-more
                        // requests.
                        if (pageNo == 1) {
                            orders.clear()
                            findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.isRefreshing = false
                            // A non-empty result becomes the list. An empty one sets the cleared
                            // list, which lets the adapter's empty view show.
                            if (orderBean.orders.size > 0) {
                                orders = orderBean.orders
                                adapter?.setNewData(orders)
                            } else {
                                adapter?.setNewData(orders)
                            }
                        } else {
                            if (orderBean.orders.size > 0) {
                                adapter?.addData(orderBean.orders)
                                adapter?.loadMoreComplete()
                            } else {
                                adapter?.loadMoreEnd()
                            }
                        }
                    }
                } catch (e: JsonParseException) {
                    // A parse error gets the same page rollback as a network failure, plus a
                    // parse-failure toast.
                    if (pageNo == 1) {
                        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)?.isRefreshing = false
                    } else {
                        pageNo -= 1
                        adapter?.loadMoreFail()
                    }
                    ToastUtils.showToast(
                            false,
                            this@GridTradeHistoryActivity.resources.getString
                            (R.string.warn_data_parse_failed)
                    )
                }
            }
        })
        )
    }

    /**
     * Routes child clicks on an order row. Any id other than tv_desc or iv_share returns before
     * navigate is called, so an empty path is never used.
     */
    private class OrderClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int) {
            var path = ""
            val bundle = Bundle()
            when (view.id) {
                R.id.tv_desc -> {
                    // Sets isCancelled on the row's bean before the bean is serialized into the
                    // bundle.
                    val orderBean = (adapter.getData()[position] as TradeGridBean.OrderBean).apply { isCancelled = true }
                    path = "/main/GridTradeRecordActivity"
                    bundle.apply {
                        putString("id", orderBean.id)
                        // The pair from MarketCache.toPair is uppercased in the default locale and
                        // joined with a slash to form the coin extra.
                        val coinSymbol = MarketCache.toPair(orderBean.baseCoin, orderBean.quoteCoin)
                        val currencyPair = "${coinSymbol.first.uppercase(Locale.getDefault())}/${coinSymbol.second.uppercase(Locale.getDefault())}"
                        putString("coin", currencyPair)
                        putSerializable("bean", orderBean)
                    }
                }
                R.id.iv_share -> {
                    val orderBean = adapter.getData()[position] as TradeGridBean.OrderBean
                    path = "/main/GridTradeShareActivity"
                    bundle.putSerializable("bean", orderBean)
                }
                else -> return
            }
            RouteNavigator.navigate(path, bundle)
        }
    }
}
