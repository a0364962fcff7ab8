/*
 * Shows the current loan records for one symbol as a paged list with pull-to-refresh and
 * load-more. Route injection fills symbol, and each load sends symbol with pageNum to
 * getCurrentLoanList. The callback either replaces dataList on a refresh or appends to it on
 * load-more. dataList is the same list the adapter was built on, so changes reach the screen
 * through setNewData or notifyDataSetChanged. The list reloads from page one on every resume, and
 * the record link opens the loan history for the same symbol.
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
import com.selvolio.chainup.adapter.CurrentLoanAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.wedegit.LoadMoreStyle
import kotlinx.android.synthetic.main.activity_current_loan.*
import org.json.JSONObject

/**
 * 当前借款记录
 */
@Route(path = "/lever/CurrentLoanActivity")
class CurrentLoanActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_current_loan
    }

    /**
     * Backing list shared with the adapter. A successful refresh clears it and each page is
     * appended, so it holds pages 1 to pageNum in order.
     */
    private val dataList = ArrayList<JSONObject>()

    private val adapter = CurrentLoanAdapter(dataList)

    /**
     * Page of the latest request. onRefresh resets it to 1 and load-more raises it before the
     * request. A failed load-more lowers it again, so a retry asks for the same page.
     */
    private var pageNum = 1

    /**
     * RouteNavigator.inject fills this from the route extra "symbol". If the caller sent none it
     * stays empty, and that empty value is still sent with every request.
     */
    @Autowired(name = "symbol")
    @JvmField
    var symbol: String = ""

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Injection runs before initView and before any load, so symbol is set by the time
        // requests and the history link read it.
        RouteNavigator.inject(this)
        this.initView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here reloads page one each time the screen comes back to the foreground, for
        // example after returning from the history screen.
        onRefresh()
    }

    override fun onRefresh() {
        pageNum = 1
        loadList(true)
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request; loadList's failure handling undoes this.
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
        tvRecord?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bundle = Bundle()
                    bundle.putString("symbol", symbol)
                    // The key "symbol" matches the @Autowired name in HistoryLoanActivity, so the
                    // history screen gets the same symbol.
                    RouteNavigator.navigate("/lever/HistoryLoanActivity", bundle)
                }
            })
        }

        rv_current_loan?.run {
            layoutManager =
                LinearLayoutManager(getHost())
        }
        rv_current_loan?.let {
            adapter.bindToRecyclerView(it)
            // The empty view appears while dataList has no rows, for example after a refresh that
            // returned nothing.
            adapter.setEmptyView(R.layout.ly_empty_withdraw_address)
            rv_current_loan?.adapter = adapter
            swipe_refresh?.setOnRefreshListener(this)
            // The adapter calls onLoadMoreRequested when the list is scrolled to its end, until
            // loadMoreEnd stops it.
            adapter.setOnLoadMoreListener(this, rv_current_loan)
            adapter.setLoadMoreView(LoadMoreStyle())
            adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    postion: Int
                ) {
                    when (view.id) {
                        R.id.tv_amount_title -> {
                            val data: JSONObject =
                                adapter.data.get(postion) as JSONObject
                            // interestRate is a fraction scaled by 100 for display: 0.0005 becomes
                            // 0.05, which is put into the risk tip text with a % sign.
                            val rateStr =
                                BigDecimalUtils.formatNumber(BigDecimalUtils.mul(data.optString("interestRate"), "100").toPlainString())
                            val tmp =
                                resources.getString(R.string.new_lever_lend_dialog_risk)
                            val content = String.format(tmp, "$rateStr%")
                            DialogUtils.showTipDialog(this@CurrentLoanActivity, content, null)
                        }

                    }
                }
            })
        }

    }

    /**
     * When isRefresh is true the load starts at page one and replaces the rows; when false it
     * appends the page in pageNum. Only a refresh shows the spinner.
     */
    private fun loadList(isRefresh: Boolean) {
        if (isRefresh) {
            swipe_refresh?.isRefreshing = true
        }

        addDisposable(
            getTaskHelper().getCurrentLoanList(
                symbol, "", "", pageNum.toString(),
                callback = object : JsonResponseCallback() {
                    override fun onFailure(errno: Int, errmsg: String?) {
                        super.onFailure(errno, errmsg)
                        swipe_refresh?.isRefreshing = false
                        // A failed load-more rolls pageNum back, for example from 3 to 2, so the
                        // next scroll retries page 3. A failed refresh leaves the rows as they
                        // were.
                        if (!isRefresh) {
                            pageNum--
                            adapter.loadMoreFail()
                        }

                    }

                    override fun onSuccess(jsonObject: JSONObject) {
                        // A response without data only stops the spinner: the rows stay, and
                        // load-more is neither completed nor ended.
                        val dataObject = jsonObject.optJSONObject("data") ?: run {
                            swipe_refresh?.isRefreshing = false
                            return
                        }
                        val dataArray = dataObject.optJSONArray("financeList")

                        if (isRefresh) {
                            dataList.clear()
                            swipe_refresh.isRefreshing = false
                        }
                        val list = ResponseParser.toJsonObjectList(dataArray)
                        // An empty page ends paging. On a refresh, setNewData with the cleared
                        // list shows the empty view.
                        if (list.isNullOrEmpty()) {
                            if (isRefresh) {
                                adapter.setNewData(dataList)
                            }
                            adapter?.loadMoreEnd()
                            return
                        }
                        dataList.addAll(list ?: ArrayList())
                        // A refresh hands the list to the adapter again; load-more only needs a
                        // redraw and a reset of the load-more footer.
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
