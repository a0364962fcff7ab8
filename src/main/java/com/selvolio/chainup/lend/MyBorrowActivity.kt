/*
 * Each resume reloads the borrow summary through onRefresh, which also serves the pull-to-refresh
 * gesture. That load rebuilds the total-to-repay line from loanCoin and currRepay and replaces the
 * adapter's rows with loanList. Row taps and copy taps read orderNum from the adapter's current
 * data, so they follow the last load.
 */
package com.selvolio.chainup.lend

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.lend.adapter.MyBorrowAdapter
import com.selvolio.chainup.lend.bean.MyBorrowBean
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.ApiClient
import com.selvolio.chainup.util.ClipboardUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * My borrowings: the ongoing loans (MyBorrowAdapter) under the total to repay. A loan opens its
 * order, its copy icon copies the order number; the screen leads to a new loan and to the history.
 */
@Route(path = "/lend/MyBorrowActivity")
class MyBorrowActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts empty; onRefresh replaces its data and never appends.
     */
    val adapter = MyBorrowAdapter(arrayListOf())

    override fun getLayoutId(): Int = R.layout.activity_my_borrow

    override fun onInit(savedInstanceState: Bundle?) {
        val list = findViewById<RecyclerView>(R.id.rv_my_borrow)
        list.layoutManager = LinearLayoutManager(this)
        // Bound before setEmptyView, whose layout-id form inflates the empty view against the
        // bound list.
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.empty_lend_layout)
        adapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.navigate("/lend/LendOrderActivity", Bundle().apply { putString("lend_order_id", adapter.data[position].orderNum) })
        }
        // Fires for the child views that the adapter registers for clicks; here it copies the
        // order number and shows a message.
        adapter.setOnItemChildClickListener { _, _, position ->
            ClipboardUtil.copyToClipboard(adapter.data[position].orderNum)
            showMessage(getString(R.string.toast_copy_order_suc))
        }
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener(this)
        findViewById<View>(R.id.tv_borrow).setOnClickListener {
            // Sends lend_is_read as false, the same flag that the introduction's button sends.
            RouteNavigator.navigate("/lend/LendActivity", Bundle().apply { putBoolean("lend_is_read", false) })
        }
        findViewById<View>(R.id.tv_history).setOnClickListener { RouteNavigator.navigate("/lend/MyBorrowHistoryActivity", null) }
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onRefresh() {
        val refresh = findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        // Set here so the spinner also shows when onResume, not a swipe, starts the load.
        refresh.isRefreshing = true
        ApiClient.getInstance().getMyBorrow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<MyBorrowBean>() {
                override fun onSuccess(data: MyBorrowBean?) {
                    refresh.isRefreshing = false
                    // For loanCoin "USDT" and currRepay "120.5", the formatted label is followed
                    // by " 120.5".
                    findViewById<TextView>(R.id.tv_total_repay).text =
                        getString(R.string.my_borrow_item_repay, data?.loanCoin) + " " + data?.currRepay
                    adapter.setNewData(data?.loanList)
                }

                // RetrofitCallback calls this for a server code other than "0" and for a failed
                // call (code -1), so the spinner stops either way.
                override fun onHandleError(code: Int, msg: String?) {
                    refresh.isRefreshing = false
                    showMessage(msg, false)
                }
            })
    }
}
