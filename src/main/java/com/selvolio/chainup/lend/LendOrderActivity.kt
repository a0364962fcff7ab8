/*
 * Shows one lend order, picked by the lend_order_id extra, as a header view above a paged list of
 * its trades. onCreate reads the intent extras, wires up the list, the pull-to-refresh and two
 * action buttons, then loads page 1. Every load goes through loadOrders: page 1 rebuilds the
 * header and replaces the list, and later pages append trades. Refresh, load-more and the network
 * callbacks share pageNo and hasMoreTrades. Both buttons open a screen for result with request
 * code 0x301, and an OK result reloads from page 1.
 */
package com.selvolio.chainup.lend

import com.selvolio.chainup.util.ClipboardUtil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.lend.adapter.LendOrderAdapter
import com.selvolio.chainup.lend.bean.LendOrderBean
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.util.DensityUtil
import com.selvolio.chainup.util.NoticeUtil
import com.selvolio.chainup.util.ViewUtils
import com.selvolio.chainup.wedegit.LinearDividerDecoration
import com.selvolio.chainup.wedegit.LoadMoreStyle
import com.selvolio.chainup.wedegit.RoundProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The router path lets other screens open this activity through RouteNavigator with a Bundle of
 * extras instead of an explicit Intent.
 */
@Route(path = "/lend/LendOrderActivity")
/**
 * 出借 订单
 */
class LendOrderActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the lend_from extra in onCreate. Only 0 and 1 change the layout setup, and any
     * other value skips goneLayout entirely.
     */
    private var fromType = 0
    /**
     * Set once from the intent and sent with every page request and with each button's Bundle. It
     * stays an empty string when the extra is absent.
     */
    var orderId: String = ""
        private set
    /**
     * Holds the header view and the trade rows. It is created with an empty list and bound to the
     * RecyclerView in initViews.
     */
    val adapter = LendOrderAdapter(arrayListOf())
    //是否有请求更多交易数据
    private var hasMoreTrades = false
    /**
     * Kept so showOrderHeader can remove the previous header before it adds a new one on refresh.
     */
    private var headerView: View? = null

    //分页相关
    private var pageNo = 1
    /**
     * Sent as the page size with every getLend call. Only pageNo changes between requests.
     */
    private var pageSize = 20

    override fun getLayoutId(): Int {
        return R.layout.activity_lend_order
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id rather than null, so later Bundle puts and the API
        // call always get a String.
        orderId = intent.getStringExtra("lend_order_id") ?: ""
        fromType = intent.getIntExtra("lend_from", 0)
        if (fromType == 0) {
            goneLayout()
        }else if (fromType == 1) {
            // With fromType 1 the callback goes to MyBorrowActivity and closes this screen. The
            // success notice is shown right away.
            goneLayout(true, object : BaseActivity.ActionCallback {
                override fun onAction() {
                    RouteNavigator.navigate("/lend/MyBorrowActivity",null)
                    finish()
                }
            })
            showMessage(getString(R.string.lend_home_notice_suc), true)
        }
        initViews()
        // The first load uses pageNo 1, so the header is built and the list is filled from
        // scratch.
        loadOrders(pageNo)
    }

    private fun initViews() {

        findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.layoutManager = LinearLayoutManager(getHost())
        findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.addItemDecoration(LinearDividerDecoration(this))
        // If the RecyclerView is missing, initViews returns here, which skips the load-more,
        // refresh and button wiring below.
        adapter.bindToRecyclerView(findViewById<RecyclerView>(ViewIds.rv_my_borrow) ?: return)
        findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.adapter = adapter
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(ViewIds.rv_my_borrow))
        adapter.setLoadMoreView(LoadMoreStyle())
        findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).setOnRefreshListener(this)

        findViewById<CommonlyUsedButton>(ViewIds.v_lend1)?.run {
            setShowSubStyle(true)
            setListener(object : CommonlyUsedButton.ButtonClickListener {
                override fun onClick() {
                    val intent = Bundle()
                    intent.putString("lend_order_id", orderId)
                    // Both buttons use request code 0x301, so onActivityResult handles their
                    // results the same way.
                    RouteNavigator.navigateForResult("/lend/LoanGiveActivity", intent, this@LendOrderActivity, 0x301)
                }
            })
        }

        findViewById<CommonlyUsedButton>(ViewIds.v_borrow1)?.run {
            setShowSubStyle(true)
            setListener(object : CommonlyUsedButton.ButtonClickListener {
                override fun onClick() {
                    val intent = Bundle()
                    intent.putString("lend_order_id", orderId)
                    // Same Bundle key as the other button, but this one routes to the buy-in
                    // screen.
                    RouteNavigator.navigateForResult("/lend/LoanBuyInActivity", intent, this@LendOrderActivity, 0x301)

                }
            })
        }
    }

    /**
     * Resetting to page 1 makes loadOrders rebuild the header and replace the data instead of
     * appending.
     */
    override fun onRefresh() {
        pageNo = 1
        loadOrders(pageNo)
    }

    /**
     * When the last response had no trades, nothing is requested, and the adapter has already been
     * told loadMoreEnd.
     */
    override fun onLoadMoreRequested() {
        //是否请求更多交易
        if (hasMoreTrades) {
            // The page is advanced before the request. If it fails, onError steps it back so the
            // next attempt asks for the same page again.
            pageNo++
            loadOrders(pageNo)
        }
    }

    /**
     * page is captured by the callback. Responses therefore use the page they asked for, not
     * whatever pageNo holds when they arrive.
     */
    private fun loadOrders(page: Int) {
        if (page == 1) {
            // Only page 1 shows the refresh spinner. Later pages use the adapter's load-more
            // footer instead.
            findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout)?.isRefreshing = true
        }

        // The request runs on the io scheduler and the callback runs on the main thread, which the
        // view updates inside it require.
        ApiClient.getInstance().getLend(page, pageSize, orderId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<LendOrderBean>() {
                override fun onSuccess(t: LendOrderBean?) {
                    t?.let {
                        // Runs before the page branch, so an empty page 1 also ends load-more.
                        updateHasMoreTrades(t)
                        if (page == 1) {
                            findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout)?.isRefreshing = false
                            //订单头部信息
                            showOrderHeader(t.order)
                            // The current list is emptied before setNewData installs the trades of
                            // page 1.
                            adapter.getData().clear()
                            adapter.setNewData(t.trades)

                            //订单状态， 0 未结束、1已平仓、2已归还
                            if (t.order.status == 0) {
                                // The bottom buttons are shown only while the order is still open.
                                // Closed or repaid orders hide them.
                                findViewById<LinearLayout>(ViewIds.v_bottom_layout)?.visibility = View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(ViewIds.v_bottom_layout)?.visibility = View.GONE
                            }

                        } else {
                            //loadMore
                            t.trades?.let { tds ->
                                if (tds.size > 0) {
                                    // Empty later pages add nothing here. updateHasMoreTrades has
                                    // already ended load-more for them.
                                    adapter.addData(tds)
                                    adapter.notifyDataSetChanged()
                                    // Clears the loading footer so the adapter can request the
                                    // next page.
                                    adapter.loadMoreComplete()
                                }
                            }
                        }
                    }
                }

                // Page 1 failures only stop the spinner. Later failures roll back the page and
                // show the footer's failed state.
                override fun onError(method: Int, error: String) {
                    super.onError(method, error)
                    if (page == 1) {
                        findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout)?.isRefreshing = false
                    } else {
                        // pageNo is rolled back only if nothing has changed it since. For example,
                        // load-more moves pageNo from 2 to 3 and the request fails, so it returns
                        // to 2. If a refresh had reset it to 1 meanwhile, it stays 1.
                        if (pageNo == page) {
                            pageNo--
                        }
                        adapter.loadMoreFail()
                    }
                    // The error text from the callback is shown on the window's root view for both
                    // page cases.
                    NoticeUtil.showMessage(window?.decorView, error, false)
                }
            })
    }

    /**
     * Any non-empty page counts as having more. Only an empty page stops further requests, so the
     * list always ends with one extra empty request.
     */
    private fun updateHasMoreTrades(order: LendOrderBean) {
        if (!order.trades.isEmpty()) {
            hasMoreTrades = true
        } else {
            hasMoreTrades = false
            //没有更多数据了
            adapter.loadMoreEnd()
        }
    }

    // 订单头部信息
    private fun showOrderHeader(order: LendOrderBean.OrderBean) {
        // Without this removal, every refresh would stack one more header above the list.
        headerView?.let { adapter.removeHeaderView(it) }
        //订单状态，0 未结束、1已平仓、2已归还
        when (order.status) {
            // Closed orders use the finished layout with no bottom padding, because the bottom
            // buttons are hidden for them.
            1 -> {
                findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.setPadding(0, 0, 0, 0)

                // Inflating with the RecyclerView's parent and attach false gives the header
                // layout params without adding it to that parent.
                headerView = LayoutInflater.from(getHost()).inflate(R.layout.header_lend_order_finish, findViewById<RecyclerView>(ViewIds.rv_my_borrow).parent as ViewGroup, false)
                headerView?.findViewById<TextView>(ViewIds.header_order_name)?.setText(resources.getString(R.string.my_borrow_item_order) + order.orderNum)
                headerView?.findViewById<TextView>(ViewIds.f_finish_amount)?.setText(String.format(resources.getString(R.string.lend_order_finish_title), order.loanCoin))
                headerView?.findViewById<TextView>(ViewIds.f_finish_price)?.setText(order.loanAmount)
                when (order.status) {
                    // This sets the closing text with collateral coin, price and loanRisk. The
                    // repaid text in the branch below has no arguments.
                    1 -> headerView?.findViewById<TextView>(ViewIds.f_finish_info)?.setText(String.format(resources.getString(R.string.lend_order_finish_close), order.mortCoin,order.price,order.loanRisk))
                    2 -> headerView?.findViewById<TextView>(ViewIds.f_finish_info)?.setText(resources.getString(R.string.lend_order_finish_repay))
                }

            }
            // Repaid orders inflate the same finished layout as closed ones and fill the same
            // fields.
            2 -> {
                findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.setPadding(0, 0, 0, 0)

                headerView = LayoutInflater.from(getHost()).inflate(R.layout.header_lend_order_finish, findViewById<RecyclerView>(ViewIds.rv_my_borrow).parent as ViewGroup, false)
                headerView?.findViewById<TextView>(ViewIds.header_order_name)?.setText(resources.getString(R.string.my_borrow_item_order) + order.orderNum)
                headerView?.findViewById<TextView>(ViewIds.f_finish_amount)?.setText(String.format(resources.getString(R.string.lend_order_finish_title), order.loanCoin))
                headerView?.findViewById<TextView>(ViewIds.f_finish_price)?.setText(order.loanAmount)
                when (order.status) {
                    1 -> headerView?.findViewById<TextView>(ViewIds.f_finish_info)?.setText(String.format(resources.getString(R.string.lend_order_finish_close), order.mortCoin,order.price,order.loanRisk))
                    2 -> headerView?.findViewById<TextView>(ViewIds.f_finish_info)?.setText(resources.getString(R.string.lend_order_finish_repay))
                }

            }
            0 -> {
                // 80dp of bottom padding is applied only in this open-order case, the same case in
                // which v_bottom_layout is made visible.
                findViewById<RecyclerView>(ViewIds.rv_my_borrow)?.setPadding(0, 0, 0, DensityUtil.dp2px(80f))

                /*订单进行中*/
                val layoutInflater = LayoutInflater.from(getHost())
                headerView = layoutInflater.inflate(R.layout.header_lend_order_ongoing, findViewById<RecyclerView>(ViewIds.rv_my_borrow).parent as ViewGroup, false)


                headerView?.findViewById<TextView>(ViewIds.header_loan_already)?.text = String.format(resources.getString(R.string.my_borrow_item_repay), order.loanCoin)
                headerView?.findViewById<TextView>(ViewIds.header_loan_amount)?.text = order.currRepay
                headerView?.findViewById<TextView>(ViewIds.header_order_date)?.text = resources.getString(R.string.my_borrow_header_alreadyPledge) + ":" + order.mortAmount + " " + order.mortCoin
                // getString with a format argument inserts the expected closing price into the
                // warning text.
                headerView?.findViewById<TextView>(ViewIds.header_close_warn)?.text = resources.getString(R.string.my_borrow_header_expect_close, order.price)

                headerView?.findViewById<TextView>(ViewIds.header_order_name)?.text = resources.getString(R.string.my_borrow_item_order) + order.orderNum
                headerView?.findViewById<TextView>(ViewIds.header_loan_amount2)?.text = order.loanAmount + " " + order.loanCoin
                headerView?.findViewById<TextView>(ViewIds.header_loan_amount3)?.text = order.cumulativeInterest + " " + order.loanCoin
                headerView?.findViewById<TextView>(ViewIds.header_return_amount)?.text = order.cumulativeRepay + " " + order.loanCoin

                // The progress value is currRisk converted with toInt.
                headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setCurrentProgress(order.currRisk.toInt())
                // riskLevel 3, 2 and 1 pick the c, b and a color and label sets. Any other value,
                // including 0, falls through to the d set.
                when (order.riskLevel) {
                    3 -> {
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressStartColor(resources.getColor(R.color.lend_progress_start_for_c))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressEndColor(resources.getColor(R.color.lend_progress_end_for_c))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setSecondTextColor(resources.getColor(R.color.lend_progress_end_for_c))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setThirdText(resources.getString(R.string.lend_progress_bottom_c))
                    }
                    2 -> {
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressStartColor(resources.getColor(R.color.lend_progress_start_for_b))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressEndColor(resources.getColor(R.color.lend_progress_end_for_b))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setSecondTextColor(resources.getColor(R.color.lend_progress_end_for_b))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setThirdText(resources.getString(R.string.lend_progress_bottom_b))
                    }
                    1 -> {
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressStartColor(resources.getColor(R.color.lend_progress_start_for_a))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressEndColor(resources.getColor(R.color.lend_progress_end_for_a))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setSecondTextColor(resources.getColor(R.color.lend_progress_end_for_a))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setThirdText(resources.getString(R.string.lend_progress_bottom_a))
                    }
                    else -> {
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressStartColor(resources.getColor(R.color.lend_progress_start_for_d))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setProgressEndColor(resources.getColor(R.color.lend_progress_end_for_d))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setSecondTextColor(resources.getColor(R.color.lend_progress_end_for_d))
                        headerView?.findViewById<RoundProgressBar>(ViewIds.header_progress_bar)?.setThirdText(resources.getString(R.string.lend_progress_bottom_d))
                    }
                }

                // Only the open-order header gets this copy action. Tapping the icon copies the
                // order number and confirms with a toast message.
                headerView?.findViewById<ImageView>(ViewIds.header_order_zhan)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //点击复制
                        ClipboardUtil.copyToClipboard(order.orderNum)
                        val notice = resources.getString(R.string.toast_copy_order_suc)
                        NoticeUtil.showMessage(window?.decorView, notice, true)
                    }
                })

            }
        }

        //查看利息点击事件
        headerView?.findViewById<TextView>(ViewIds.header_order_zeroAndMore)?.setOnClickListener(object : View.OnClickListener {
            // This listener is attached for every status. When the inflated layout has no
            // header_order_zeroAndMore view, the safe call skips it.
            override fun onClick(v: View?) {
                val intent = Bundle()
                intent.putString("lend_order_id", orderId)
                // Opens the interest screen for the same order id without waiting for a result.
                RouteNavigator.navigate( "/lend/LendLookUpInterestActivity", intent)
            }
        })
        // For a status other than 0, 1 or 2, headerView still refers to the view removed at the
        // start, and that view is added again here.
        adapter.addHeaderView(headerView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both buttons share request code 0x301. Only an OK result shows the returned notice and
        // reloads page 1, which rebuilds the header and list.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x301) {
            showMessage(data?.getStringExtra("notice"), true)
            onRefresh()
        }
    }
}
