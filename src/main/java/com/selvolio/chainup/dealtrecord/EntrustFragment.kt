/*
 * Shows a paged list of JSON order rows with pull-to-refresh, load-more and a cancel action on row
 * child clicks. Filter values (baseCoin, quoteCoin, side) come from an activity-scoped
 * TextStateViewModel or from setFilter, and are sent with every list request. pageNum and the
 * shared orderList are the paging state: a refresh resets to page 1 and replaces the rows, while
 * load-more appends rows. A response whose time is older than lastTime is dropped. Order counts
 * are posted on EventBus as CurrentEntrustBean. initView must run first because it builds the
 * adapter and starts the first load.
 */
package com.selvolio.chainup.dealtrecord

import com.selvolio.chainup.util.ActivityLauncher

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.bean.eventbean.CurrentEntrustBean
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.activity.AllEntrustActivity
import com.selvolio.chainup.new_version.activity.TextStateViewModel
import com.selvolio.chainup.adapter.EntrustAdapter
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ToastUtils
import com.selvolio.chainup.wedegit.LoadMoreStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.fragment_entrust_list.*
import org.json.JSONObject
import java.util.Locale

class EntrustFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var viewModel: TextStateViewModel
    var adapter: EntrustAdapter? = null
    /**
     * The adapter is built on this same list, so a refresh clears and refills it in place and then
     * hands it to setNewData again.
     */
    var orderList = arrayListOf<JSONObject>()

    var side = ""
    var baseCoin = ""
    var quoteCoin = ""
    /**
     * Also marks the last page: a load-more reply with fewer than 50 rows ends paging.
     */
    val pageSize = 50
    private var pageNum = 1
    /**
     * Only the value "lever" matters: it sets the boolean flag on both the list request and the
     * cancel request, and any other value sends false.
     */
    private var orderType: String = "bibi"

    /**
     * Holds the time string of the last accepted response. A reply is dropped when
     * BigDecimalUtils.compare(lastTime, time) returns 1.
     */
    var lastTime = "0"

    companion object {
        /**
         * orderType goes into the arguments Bundle, so it survives fragment recreation. initView
         * reads it back, with "bibi" as the fallback.
         */
        fun newInstance(orderType: String): EntrustFragment {
            val fragment = EntrustFragment()
            val bundle = Bundle()
            bundle.putString("orderType", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_entrust_list

    override fun initView() {
        arguments?.let {
            orderType = it.getString("orderType") ?: "bibi"
        }
        initViewModel()
        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter = EntrustAdapter(orderList)
        adapter?.bindToRecyclerView(recycler_view)
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        recycler_view.adapter = adapter
        swipe_refresh?.setOnRefreshListener(this)
        adapter?.setOnLoadMoreListener(this, recycler_view)
        adapter?.setLoadMoreView(LoadMoreStyle())
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View, position: Int) {
                if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
                    return
                }
                try {
                    // A null row returns. An index outside the data throws, and the catch below
                    // absorbs it.
                    val jsonObject = adapter.getData()[position] as JSONObject? ?: return
                    val status = jsonObject.optString("status")
                    val orderID = jsonObject.optString("id")
                    // The symbol is the lowercased pair joined together: for example "BTC" and
                    // "USDT" give "btcusdt".
                    val baseCoin = jsonObject.optString("baseCoin").lowercase(Locale.ROOT)
                    val countCoin = jsonObject.optString("countCoin").lowercase(Locale.ROOT)
                    // Only statuses "0", "1" and "3" start a cancel; taps on rows with any other
                    // status do nothing.
                    when (status) {
                        "0", "1", "3" -> {
                            requestCancelOrder(orderID, baseCoin + countCoin, position)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        onRefresh()
    }

    private fun initViewModel() {
        // The instance is scoped to the activity, so values set by the activity or sibling
        // fragments reach here. The observers only store the values; they do not reload the list.
        viewModel = ViewModelProvider(activity as AppCompatActivity).get(TextStateViewModel::class.java)
        viewModel.getFirst().observe(viewLifecycleOwner, Observer {
            baseCoin = it
        })
        viewModel.getSecond().observe(viewLifecycleOwner, Observer {
            quoteCoin = it
        })
        viewModel.getThird().observe(viewLifecycleOwner, Observer {
            side = it
        })
    }


    /**
     * Unlike the view-model observers, this applies all three filters and reloads from page 1.
     */
    fun setFilter(baseCoin: String, quoteCoin: String, side: String) {
        this.baseCoin = baseCoin
        this.quoteCoin = quoteCoin
        this.side = side
        onRefresh()
    }

    override fun onLoadMoreRequested() {
        // The page is bumped before the request; onError takes it back down, so a retry asks for
        // the same page.
        pageNum++
        requestOrders(false)
    }

    override fun onRefresh() {
        pageNum = 1
        requestOrders(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 取消委托
     */
    private fun requestCancelOrder(orderID: String, symbol: String, position: Int) {
        addDisposable(presenterHelper.cancelOrder(orderID, symbol, orderType == "lever", object : JsonResponseCallback(activity,true) {
            override fun onSuccess(data: JSONObject) {
                ToastUtils.showToast(true, ActivityLauncher.getString(R.string.common_tip_cancelSuccess))
                (activity as AllEntrustActivity)?.refreshEntrust(true)
                // The row is removed only if the position still holds an item. Listeners then
                // receive the local row count, not a server count.
                if (adapter?.getItem(position) != null) {
                    adapter?.remove(position)
                    org.greenrobot.eventbus.EventBus.getDefault().post(CurrentEntrustBean(adapter?.getData()?.size ?: 0))
                }
                // Once the last visible row is cancelled, the list reloads from page 1 so the
                // server can supply any further rows.
                if (adapter?.getData()?.size == 0) {
                    onRefresh()
                }
            }

        }))
    }

    private fun requestOrders(isRefresh: Boolean) {
        val uds = UserDataService.getInstance()
        // When logged out, nothing is requested and the refresh spinner stays as it is.
        if (!uds.isLoggedIn()) {
            return
        } else {
            // The spinner shows only for a first-page load. Later pages use the adapter's
            // load-more footer.
            if (pageNum == 1) {
                swipe_refresh?.isRefreshing = true
            }
        }
        addDisposable(FinanceRepository().getCurrentOrderList(
                pageNum.toString(), pageSize.toString(), baseCoin, quoteCoin, side, orderType == "lever",
                object : JsonResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        swipe_refresh?.isRefreshing = false
                        var data = jsonObject.optJSONObject("data")
                        if (data != null) {
                            // A reply without a time is treated as "0".
                            val tempTime = data.optString("time", "0")
                            // 丢弃比上次更旧的数据
                            if (BigDecimalUtils.compare(lastTime,tempTime) == 1){
                                return
                            }else{
                                lastTime = tempTime
                            }
                            val orders = data.optJSONArray("orderList")
                            // An empty page ends paging on load-more. On refresh it clears the
                            // list, so stale rows are not left showing.
                            if (orders == null || orders.length() == 0) {
                                if (!isRefresh){
                                    adapter?.loadMoreEnd()
                                }else{
                                    orderList.clear()
                                    adapter?.setNewData(orderList)
                                }
                            } else {
                                if (isRefresh) {
                                    //下拉刷新
                                    orderList.clear()

                                    ResponseParser.toJsonObjectList(orders)?.let { orderList.addAll(it) }
                                } else {
                                    //加载更多
                                    if (orders.length() < pageSize) {
                                        adapter?.loadMoreEnd()
                                    }
                                    ResponseParser.toJsonObjectList(orders)?.let { orderList.addAll(it) }
                                    adapter?.loadMoreComplete()
                                }
                                adapter?.setNewData(orderList)
                            }
                            // This posts the server's total count, which is 0 when missing, not
                            // the number of loaded rows. It is sent even for an empty page.
                            org.greenrobot.eventbus.EventBus.getDefault().post(CurrentEntrustBean(data.optInt("count")))
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        swipe_refresh?.isRefreshing = false
                        // A failed later page keeps the rows; any other error empties the list and
                        // reports a count of 0.
                        if (!isRefresh) {
                            pageNum--
                            adapter?.loadMoreFail()
                            return
                        }
                        orderList.clear()
                        adapter?.setNewData(orderList)
                        org.greenrobot.eventbus.EventBus.getDefault().post(CurrentEntrustBean(0))
                    }
                }))
    }

    /**
     * Each time the fragment becomes visible again it reloads from page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onRefresh()
        }
    }
}
