/*
 * Shows a paged list of entrust orders fetched through FinanceRepository, filtered by coin pair,
 * side, status and a date range. Filter values come from activity-scoped TextStateViewModel
 * LiveData or from filter(). Refresh (swipe, resume, becoming visible, filter) resets page to 1
 * and replaces the rows, while load-more raises page and appends them. A response whose "time" is
 * older than latestTime is dropped, and a range over 89 days sends no request. The orders list is
 * the adapter's backing list, changed in place and then handed back through setNewData.
 */
package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.adapter.EntrustListAdapter
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.ext.date.dateStrToLongMils
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.network.toJsonObjectList
import com.selvolio.chainup.new_version.activity.TextStateViewModel
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.LoadingUtils
import com.selvolio.chainup.util.ToastUtils
import com.selvolio.chainup.wedegit.LoadMoreStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_entrust_list.*
import org.json.JSONObject

class EntrustListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var viewModel: TextStateViewModel

    var adapter: EntrustListAdapter? = null
    /**
     * The same instance is passed to EntrustListAdapter, so every clear or addAll here changes
     * what the adapter shows once setNewData(orders) runs.
     */
    val orders = ArrayList<JSONObject>()

    //筛选数据
    var side = ""
    var startTime = ""
    var endTime = ""
    var baseCoin = ""
    var quoteCoin = ""
    /**
     * Passed unchanged as the status filter until the ViewModel or filter() replaces it.
     */
    var orderStatus = "-1"

    /**
     * A load-more page returning fewer rows than this marks the list as ended.
     */
    val pageSize = 50
    /**
     * Raised before a load-more request and lowered again on failure or a rejected range, so the
     * next retry asks for the same page.
     */
    private var page = 1

    private var orderType = "bibi"
    /**
     * Holds the "time" of the last accepted response, compared numerically by BigDecimalUtils;
     * starting at "0" lets the first response through.
     */
    var latestTime = "0"

    override fun getLayoutId(): Int = R.layout.fragment_entrust_list


    override fun initView() {
        // Falls back to "bibi" both with no arguments and with no key; only "lever" changes the
        // request flag.
        orderType = arguments?.getString("orderType", "bibi") ?: "bibi"
        observeViewModel()
        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter = EntrustListAdapter(orders).apply {
            this.bindToRecyclerView(recycler_view)
            setEmptyView(R.layout.ly_empty_withdraw_address)
        }
        recycler_view.adapter = adapter
        swipe_refresh?.setOnRefreshListener(this)
        adapter?.setOnLoadMoreListener(this, recycler_view)
        adapter?.setLoadMoreView(LoadMoreStyle())


        // The default range runs from 6 days before now to now: 6 * 24 * 3600 * 1000 = 518400000
        // ms, well inside the 89-day limit.
        val endDate = System.currentTimeMillis()
        val startDate = endDate - 6 * 24 * 3600 * 1000L
        startTime = LoadingUtils.formatDate(startDate)
        endTime = LoadingUtils.formatDate(endDate)
    }

    private fun observeViewModel() {
        // Scoped to the activity, so other components sharing it can push filter values here; the
        // observers only store them, and they take effect on the next refresh.
        viewModel =  ViewModelProvider(activity as AppCompatActivity).get(TextStateViewModel::class.java)
        viewModel.first.observe(viewLifecycleOwner,
            Observer<String> {
                baseCoin = it
            })
        viewModel.second.observe(viewLifecycleOwner,
            Observer<String> {
               quoteCoin = it
            })
        viewModel.third.observe(viewLifecycleOwner,
            Observer<String> {
               side = it
            })
        viewModel.fifth.observe(viewLifecycleOwner,
            Observer<String> {
                startTime = it
            })
        viewModel.sixth.observe(viewLifecycleOwner,
            Observer<String> {
                endTime = it
            })
        viewModel.fourth.observe(viewLifecycleOwner,
            Observer<String> {
                orderStatus = it
            })

    }

    private fun showTips() {
        ToastUtils.showToast(false, getString(R.string.trade_90_day_tips))
    }

    /**
     * 判断选着的时间段是否超出限制
     */
    private fun isRangeTooLong(startTime: String, endTime: String): Boolean {

        // Only the day part is parsed, so the check compares whole calendar days.
        val start  = startTime.dateStrToLongMils("yyyy-MM-dd")
        val end = endTime.dateStrToLongMils("yyyy-MM-dd")

        val timeUsed = end - start
        //89天：3600 * 24 * 89 * 1000 = 7689600000
        return timeUsed > 3600 * 24 * 89 * 1000L
    }

    private fun loadOrders(isRefresh: Boolean) {
        if (!UserDataService.getInstance().isLoggedIn) return

        // An over-long range sends no request and only stops the spinner or the load-more footer,
        // so the rows already shown stay.
        if (isRangeTooLong(startTime, endTime)) {
            showTips()
            swipe_refresh?.isRefreshing = false
            if (!isRefresh) {
                // Undoes the increment from onLoadMoreRequested, since this page was never
                // fetched.
                page--
                adapter?.loadMoreFail()
            }
            return

        }
        // Only the first page shows the swipe spinner; later pages use the load-more footer.
        if (page == 1)
            swipe_refresh?.isRefreshing = true

        // The last argument is true only for the "lever" order type.
        addDisposable(
            FinanceRepository().getEntrustOrders(
                page.toString(),
                pageSize.toString(),
                baseCoin,
                quoteCoin,
                side,
                startTime,
                endTime,
                orderStatus,
                orderType == "lever",
                object : JsonResponseCallback() {
                    // A failed refresh empties the whole list; a failed later page keeps the rows.
                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        swipe_refresh?.isRefreshing = false
                        if (!isRefresh) {
                            page--
                            adapter?.loadMoreFail()
                            return
                        }
                        orders.clear()
                        adapter?.setNewData(orders)
                    }

                    override fun onSuccess(jsonObject: JSONObject) {
                        swipe_refresh?.isRefreshing = false
                        // Despite its name this is the "data" object; when it is missing, nothing
                        // else changes after the spinner stops.
                        val dataArray = jsonObject.optJSONObject("data")

                        if (dataArray != null) {
                            val tempTime = dataArray.optString("time",  "0")
                            //返回时间早于已记录的时间则忽略本次结果
                            if (BigDecimalUtils.compare(latestTime, tempTime) == 1) {
                                return
                            } else {
                                latestTime = tempTime
                            }
                            // A null or empty "orderList" falls to the else branch below: a
                            // refresh empties the list, a later page ends load-more.
                            val packetArray = dataArray
                                .optJSONArray("orderList")
                            if (packetArray != null && packetArray.length() != 0) {
                                //刷新覆盖数据
                                if (isRefresh) {
                                    orders.clear()

                                    val data = packetArray.toJsonObjectList()
                                    data?.let {
                                        orders.addAll(it)
                                    }

                                } else {


                                    // For example 30 rows against a pageSize of 50 ends load-more;
                                    // those 30 rows are still appended and loadMoreComplete still
                                    // runs.
                                    if (packetArray.length() < pageSize) {
                                        adapter?.loadMoreEnd()
                                    }
                                    val data = packetArray.toJsonObjectList()
                                    data?.let {
                                        orders.addAll(it)
                                    }

                                    adapter?.loadMoreComplete()
                                }
                                // Re-hands the same list so the adapter redraws after both the
                                // refresh and the append paths.
                                adapter?.setNewData(orders)

                            } else {
                                if (!isRefresh) {
                                    adapter?.loadMoreEnd()
                                } else {
                                    orders.clear()
                                    adapter?.setNewData(orders)
                                }
                            }

                        }
                    }
                })
        )
    }


    /**
     * Sets all six filters at once and reloads from page 1 straight away, without waiting for
     * ViewModel updates.
     */
    fun filter(
        baseCoin: String,
        quoteCoin: String,
        side: String,
        orderStatus: String,
        startTime: String,
        endTime: String
    ) {
        this.baseCoin = baseCoin
        this.quoteCoin = quoteCoin
        this.side = side
        this.orderStatus = orderStatus
        this.startTime = startTime
        this.endTime = endTime
        onRefresh()
    }

    /**
     * Triggered by the adapter's load-more footer registered in initView.
     */
    override fun onLoadMoreRequested() {
        page++
        loadOrders(false)
    }

    /**
     * Also called from filter(), onResume and onHiddenChanged, so each of these discards paging
     * and reloads the first page.
     */
    override fun onRefresh() {
        page = 1
        loadOrders(true)
    }

    companion object {
        /**
         * The orderType stored here is read back in initView.
         */
        fun newInstance(orderType: String): EntrustListFragment {
            return EntrustListFragment().apply {
                arguments = Bundle().apply {
                    putString("orderType", orderType)
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads whenever the fragment is shown again, so the list reflects any filter values
        // stored while it was hidden.
        if (!hidden){
            onRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume as well, so a fragment that is both resumed and unhidden may send
        // two refresh requests; the latestTime check drops an older reply.
        onRefresh()
    }

}
