/*
 * Shows the finished loan records for one symbol as a paged list with pull-to-refresh and
 * load-more. Route injection copies the "symbol" extra into symbol before the first load. Each
 * load sends symbol and pageNum to getHistoryLoanList, then replaces or extends dataList, the list
 * the adapter was built on. Unlike the current loan screen, it loads once in onInit instead of on
 * every resume, so the rows already shown stay until the user pulls to refresh. Tapping a rate
 * cell shows the rate as a percentage in a tip dialog.
 */
package com.selvolio.chainup.new_version.activity.leverage

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.adapter.HistoryLoanAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.wedegit.LoadMoreStyle
import kotlinx.android.synthetic.main.activity_history_loan.*
import org.json.JSONObject

/**
 * 借款历史
 */
@Route(path = "/lever/HistoryLoanActivity")
class HistoryLoanActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_history_loan
    }

    /**
     * Shared with the adapter. A refresh response clears it and each page is appended, so it holds
     * pages 1 to pageNum in order.
     */
    private val dataList = ArrayList<JSONObject>()

    private val adapter = HistoryLoanAdapter(dataList)

    /**
     * Page of the latest request. It is reset to 1 on refresh, raised before load-more, and
     * lowered again when load-more fails.
     */
    private var pageNum = 1

    /**
     * Filled from the "symbol" extra that the current loan screen sends. It stays empty if none is
     * given and is still sent as is.
     */
    @Autowired(name = "symbol")
    @JvmField
    var symbol: String = ""

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        RouteNavigator.inject(this)
        this.initView()
        // The only automatic load happens here, after injection and view setup, so symbol,
        // swipe_refresh and the adapter are ready when loadList runs.
        onRefresh()
    }

    override fun onRefresh() {
        pageNum = 1
        loadList(true)
    }

    override fun onLoadMoreRequested() {
        pageNum++
        loadList(false)
    }

    override fun initView() {
        //设置标题
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        collapming_tl?.run {
            setCollapsedTitleTextColor(ContextCompat.getColor(getHost(), R.color.text_color))
            setExpandedTitleColor(ContextCompat.getColor(getHost(), R.color.text_color))
            setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
            setExpandedTitleGravity(Gravity.BOTTOM)
        }

        rv_history_loan?.run {
            layoutManager =
                LinearLayoutManager(getHost())
        }
        rv_history_loan?.let {
            adapter.bindToRecyclerView(it)
            adapter.setEmptyView(R.layout.ly_empty_withdraw_address)
            rv_history_loan?.adapter = adapter
            swipe_refresh?.setOnRefreshListener(this)
            // The adapter calls onLoadMoreRequested at the end of the list until loadMoreEnd is
            // called.
            adapter.setOnLoadMoreListener(this, rv_history_loan)
            adapter.setLoadMoreView(LoadMoreStyle())
            adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    postion: Int
                ) {
                    when (view.id) {
                        // Either the rate value or its title opens the same tip.
                        R.id.tv_rate, R.id.tv_rate_title -> {
                            val data: JSONObject =
                                adapter.data.get(postion) as JSONObject
                            // interestRate is scaled by 100 for display: 0.0005 becomes 0.05,
                            // which is shown with a % sign.
                            val rateStr =
                                BigDecimalUtils.formatNumber(BigDecimalUtils.mul(data.optString("interestRate"), "100").toPlainString())
                            val tmp =
                                resources.getString(R.string.new_lever_lend_dialog_risk)
                            val content = String.format(tmp, "$rateStr%")
                            DialogUtils.showTipDialog(this@HistoryLoanActivity, content, null)
                        }

                    }
                }
            })
        }

    }

    /**
     * When isRefresh is true the load fetches page one and replaces the rows; when false it
     * appends the page in pageNum. Only a refresh shows the spinner.
     */
    private fun loadList(isRefresh: Boolean) {
        if (isRefresh) {
            swipe_refresh?.isRefreshing = true
        }

        addDisposable(
            getTaskHelper().getHistoryLoanList(symbol, "", "", pageNum.toString(),
                callback = object : JsonResponseCallback() {
                    override fun onFailure(errno: Int, errmsg: String?) {
                        super.onFailure(errno, errmsg)
                        swipe_refresh?.isRefreshing = false
                        // Rolling back, for example from 3 to 2, makes the next load-more request
                        // page 3 again. A failed refresh keeps the old rows.
                        if (!isRefresh) {
                            pageNum--
                            adapter.loadMoreFail()
                        }
                    }

                    override fun onSuccess(jsonObject: JSONObject) {
                        // On a refresh the old rows are cleared before data is checked, so a
                        // response without data leaves the empty view showing.
                        if (isRefresh) {
                            dataList.clear()
                            swipe_refresh.isRefreshing = false
                        }
                        val dataObject = jsonObject.optJSONObject("data") ?: run {
                            if (isRefresh) {
                                adapter.setNewData(dataList)
                            }
                            // Without data, load-more is neither completed nor ended, so its
                            // footer is left unchanged.
                            return
                        }
                        val dataArray = dataObject.optJSONArray("financeList")

                        val list = ResponseParser.toJsonObjectList(dataArray)
                        // An empty page ends paging. On a refresh the cleared list is handed over
                        // so the empty view appears.
                        if (list.isNullOrEmpty()) {
                            if (isRefresh) {
                                adapter.setNewData(dataList)
                            }
                            adapter?.loadMoreEnd()
                            return
                        }
                        dataList.addAll(list ?: ArrayList())
                        // A refresh hands the list to the adapter again; load-more only redraws
                        // and resets the footer so the next page can be requested.
                        if (isRefresh) {
                            adapter.setNewData(dataList)
                        } else {
                            adapter.notifyDataSetChanged()
                            adapter.loadMoreComplete()
                        }
                    }
                })
        )

    }
}
