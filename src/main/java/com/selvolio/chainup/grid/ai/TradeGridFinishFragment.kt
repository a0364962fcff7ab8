/*
 * Shows a paged list of completed grid orders for one symbol, fetched from the server 20 at a
 * time. initView reads the symbol, binds the activity-scoped view model, builds the recycler and
 * requests page 1. Pull-to-refresh and becoming visible reset pageNum to 1, while the adapter's
 * load-more listener increments it. Each request remembers its page so the callbacks can tell a
 * first-page reload, which replaces items, updates the header and posts the count, from a
 * load-more that appends items or ends paging. A failed load-more rolls pageNum back only if no
 * newer request has changed it.
 */
package com.selvolio.chainup.grid.ai

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.grid.adapter.TradeGridFinishAdapter
import com.selvolio.chainup.grid.bean.TradeGridFinishServerBean
import com.selvolio.chainup.grid.viewmodel.GridDetailViewModel
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.util.ToastUtils
import org.json.JSONObject

/**已完成列表
 */
class TradeGridFinishFragment : BaseFragment() {

    /**
     * Stays empty when no "param1" argument is given; setUserVisibleHint then skips reloading,
     * though initView still sends one request.
     */
    private var symbol: String = ""
    private lateinit var viewModel: GridDetailViewModel
    var adapter: TradeGridFinishAdapter? = null
    /**
     * The same list is passed to the adapter at construction and in setNewData, and load-more
     * appends to it before notifyDataSetChanged.
     */
    var items = arrayListOf<MultiItemEntity>()
    /**
     * One-based; refresh and the callbacks treat page 1 as a full reload and any higher page as a
     * load-more.
     */
    var pageNum = 1
    private val pageSize = 20


    companion object {
        /**
         * The symbol is stored under "param1", the key initView reads back.
         */
        fun newInstance(param1: String): TradeGridFinishFragment {
            val fragment = TradeGridFinishFragment()
            val bundle = Bundle()
            bundle.putString("param1", param1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        arguments?.let {
            symbol = it.getString("param1") ?: ""
        }
        // Scoped to the activity, so the count posted on page-1 loads reaches other users of the
        // same activity's view model; the cast throws if the host is not an AppCompatActivity.
        viewModel = ViewModelProvider(activity as AppCompatActivity).get(GridDetailViewModel::class.java)
        initRecycler()
        pageNum = 1
        refresh()
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.setOnRefreshListener {
            pageNum = 1
            refresh()
        }
    }

    /**
     * Returns only the group objects, each with its records attached as sub-items. Each bean comes
     * freshly parsed by Gson, so records are never attached twice to the same group.
     */
    private fun buildItemList(bean: TradeGridFinishServerBean): MutableList<MultiItemEntity> {

        val items = mutableListOf<MultiItemEntity>()
        // 把每组的记录挂到该组下作为可展开的子项
        for (i in 0 until bean.completedList.size) {
            for (k in 0 until bean.completedList[i].records.size) {
                bean.completedList[i].addSubItem(bean.completedList[i].records[k])
            }
        }
        items.addAll(bean.completedList)
        return items
    }

    private fun refresh() {
        // Only a page-1 load shows the pull spinner; load-more relies on the adapter's own footer.
        if (pageNum == 1) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing = true
        }
        loadData()
    }


    /**
     * The repeated non-null assertions throw if the fragment view does not exist yet, so this must
     * run after the view is created, as initView does.
     */
    private fun initRecycler() {
        (view?.findViewById<RecyclerView>(ViewIds.rv_grid)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        adapter = TradeGridFinishAdapter(items)
        view?.findViewById<RecyclerView>(ViewIds.rv_grid)!!.layoutManager = LinearLayoutManager(requireContext())
        adapter?.bindToRecyclerView(view?.findViewById<RecyclerView>(ViewIds.rv_grid))
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        view?.findViewById<RecyclerView>(ViewIds.rv_grid)!!.adapter = adapter

        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            // pageNum is raised before the request; onLoadMoreFailed lowers it again if that page
            // fails.
            override fun onLoadMoreRequested() {
                pageNum++
                refresh()
            }
        }, view?.findViewById<RecyclerView>(ViewIds.rv_grid))
    }

    // 加载数据
    private fun loadData() {
        // Captured because pageNum can change before the response arrives. Example: a load-more
        // asks for page 3, then a pull sets pageNum to 1; if page 3 fails, onLoadMoreFailed(3)
        // leaves pageNum at 1.
        val requestedPage = pageNum
        addDisposable(
                presenterHelper.getFinishedOrders(pageNum, pageSize, symbol, object : JsonResponseCallback() {
                    override fun onFailure(errno: Int, msg: String?) {
                        super.onFailure(errno, msg)
                        if (requestedPage == 1) {
                            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing = false
                        } else {
                            onLoadMoreFailed(requestedPage)
                        }
                        ToastUtils.showToast(false, msg)
                    }

                    override fun onSuccess(jsonObject: JSONObject) {
                        // Any successful response stops the spinner, whichever page was requested.
                        // A response without "data" then only marks a pending load-more as failed.
                        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing = false
                        jsonObject.optJSONObject("data")?.let { json ->
                            try {
                                val bean = Gson().fromJson(json.toString(), TradeGridFinishServerBean::class.java)
                                view?.findViewById<TextView>(ViewIds.tv_finished_income)?.let { tv ->
                                    tv.text = String.format(resources.getString(R.string.grid_trade_finished_income), bean.quoteCoin)
                                }
                                adapter?.setCoins(bean.baseCoin, bean.quoteCoin)
                                if (requestedPage == 1) {
                                    // A count that is not a whole number is posted as null.
                                    viewModel.countLiveData.postValue(bean.count.toIntOrNull())
                                    items.clear()
                                    items.addAll(buildItemList(bean))
                                    // The list header is shown only when at least one group came
                                    // back.
                                    if (items.size>0){
                                        view?.findViewById<RelativeLayout>(ViewIds.rl_list_header)?.visibility = View.VISIBLE
                                    }else{
                                        view?.findViewById<RelativeLayout>(ViewIds.rl_list_header)?.visibility = View.GONE
                                    }
                                    adapter?.setNewData(items)
                                } else {

                                    // An empty page means no more data, so loadMoreEnd stops
                                    // further load-more requests.
                                    if (bean.completedList.size > 0) {
                                        items.addAll(buildItemList(bean))

                                        adapter?.notifyDataSetChanged()
                                        adapter?.loadMoreComplete()
                                    } else {
                                        adapter?.loadMoreEnd()
                                    }
                                }
                            } catch (e: JsonParseException) {
                                // On page 1 a parse failure only shows the toast, because the
                                // spinner was already stopped above.
                                if (requestedPage != 1) {
                                    onLoadMoreFailed(requestedPage)
                                }
                                ToastUtils.showToast(false, resources.getString(R.string.warn_data_parse_failed))
                            }
                        }
                        if (jsonObject.optJSONObject("data") == null && requestedPage != 1) {
                            onLoadMoreFailed(requestedPage)
                        }
                    }

                })
        )
    }

    /**
     * Rolls back only if pageNum still equals the failed page. Example: page 2 fails while pageNum
     * is 2, so pageNum becomes 1 and the next load-more asks for page 2 again.
     */
    private fun onLoadMoreFailed(requestedPage: Int) {
        if (pageNum == requestedPage) {
            pageNum--
        }
        adapter?.loadMoreFail()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_grid_trade_finish
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible and a symbol is known, the list reloads from page 1.
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(symbol)) {
                pageNum = 1
                refresh()
            }
        }
    }
}
