/*
 * Loads page 1 on creation and the next page each time the list's load-more footer asks, 20
 * records a page, with page as the only state. Page 1 replaces the rows and later pages append.
 * Paging ends at the first empty page; a failed later page steps page back so that the footer's
 * retry asks for the same page again.
 */
package com.selvolio.chainup.lend

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.lend.adapter.MyBorrowHistoryAdapter
import com.selvolio.chainup.lend.bean.MyBorrowHistoryBean
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Borrowing history: the repaid and liquidated loans (MyBorrowHistoryAdapter), 20 a page; a loan opens its order. */
@Route(path = "/lend/MyBorrowHistoryActivity")
class MyBorrowHistoryActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {
    val adapter = MyBorrowHistoryAdapter(arrayListOf())
    /**
     * The page last requested, counted from 1.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.activity_my_borrow_history

    override fun onInit(savedInstanceState: Bundle?) {
        val list = findViewById<RecyclerView>(R.id.rv_my_borrow)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.empty_lend_layout)
        adapter.setOnLoadMoreListener(this, list)
        adapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.navigate("/lend/LendOrderActivity", Bundle().apply { putString("lend_order_id", adapter.data[position].orderNum) })
        }
        load()
    }

    override fun onLoadMoreRequested() {
        // Raised before the request; onHandleError lowers it again if that page fails.
        page++
        load()
    }

    private fun load() {
        ApiClient.getInstance().getBorrowHistory(page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<MyBorrowHistoryBean>() {
                override fun onSuccess(data: MyBorrowHistoryBean?) {
                    val records = data?.records ?: arrayListOf()
                    if (page == 1) adapter.setNewData(records) else adapter.addData(records)
                    // Only an empty page ends paging: with 45 records, pages of 20, 20 and 5 each
                    // complete, and the empty page 4 calls loadMoreEnd.
                    if (records.isEmpty()) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                }

                override fun onHandleError(code: Int, msg: String?) {
                    showMessage(msg, false)
                    // A failed first page only shows the message; there is no footer to fail and
                    // page stays 1.
                    if (page > 1) {
                        page--
                        adapter.loadMoreFail()
                    }
                }
            })
    }
}
