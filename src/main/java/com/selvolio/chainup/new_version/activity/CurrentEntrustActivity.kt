/*
 * Shows the user's open orders for the current trading pair and lets the user cancel one from its
 * row. onResume builds the views through initView, then loadOrders fetches orders for the spot or
 * leverage pair chosen by orderType. It refills the shared orderList and calls initView again, so
 * a fresh EntrustAdapter is bound to the list. A child click on a row with status 0, 1 or 3 sends
 * a cancel request, and its success callback removes that row.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.adapter.EntrustAdapter
import com.selvolio.chainup.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * @Description: 当前委托
 */
@Route(path = "/main/CurrentEntrustActivity")
class CurrentEntrustActivity : BaseActivity() {

    /**
     * The generated injector sets this from the intent extra "type". "lever" selects the leverage
     * pair and request flag; any other value, null included, takes the spot path.
     */
    @Autowired(name = "type")
    @JvmField
    var orderType: String? = "bibi"

    /**
     * Backing list shared by every EntrustAdapter that initView creates; loadOrders clears and
     * refills it in place.
     */
    val orderList = ArrayList<JSONObject>(10)
    private var viewCache: HashMap<Int, View?>? = null
    var adapter: EntrustAdapter? = null
        private set
    override fun getLayoutId() = R.layout.activity_current_entrust

    /**
     * Looks an id up in a lazily created map and falls back to findViewById. A null result is
     * stored too, but the null check means that id is searched again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun initView() {

        // 如果是杠杆，使用杠杆的交易对
        val defaultSymbol: String = if (orderType == "lever") {
            PublicInfoDataService.getInstance().currentSymbol4Lever
        } else {
            PublicInfoDataService.getInstance().currentSymbol
        }

        val tvBack = findCachedView(ViewIds.ivBack) as ImageView?
        tvBack?.setOnClickListener {
            finish()
        }
        val tvHistory = findCachedView(ViewIds.tvHistory) as TextView?
        tvHistory?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", orderType)
            RouteNavigator.navigate("/main/HistoryEntrustActivity", bundle)
        }

        initAppbarIfHaveBar(150)
        // Each call replaces the adapter with a new one over the same orderList, so running this
        // after a load shows the refilled list.
        adapter = EntrustAdapter(orderList)
        val mMyreRecycleView = findCachedView(ViewIds.rvCurrentEntrust) as RecyclerView?
        mMyreRecycleView?.let {
            it.layoutManager = LinearLayoutManager(getHost())
        }
        adapter?.let {
            // If the RecyclerView is missing, the elvis return leaves initView here, skipping the
            // empty view, the adapter hookup and the click listener.
            it.bindToRecyclerView(findCachedView(ViewIds.rvCurrentEntrust) as RecyclerView? ?: return)
        }

        adapter?.let {
            it.setEmptyView(R.layout.item_new_empty)
        }
        mMyreRecycleView?.let {
            it.adapter = adapter
        }
        adapter?.let {
            it.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    try {
                        if (adapter == null || adapter?.getData().isNullOrEmpty()) {
                            return
                        }
                        val data = adapter?.getData()?.get(position) as JSONObject?
                        data?.let { it ->
                            val status = it.optString("status")
                            val orderId = it.optString("id")
                            // The pair symbol is both coins lowercased and joined; for example,
                            // baseCoin "BTC" and countCoin "USDT" give "btcusdt".
                            val baseCoin = it.optString("baseCoin").lowercase(Locale.ROOT)
                            val contractCoin = it.optString("countCoin").lowercase(Locale.ROOT)

                            status?.let {
                                // Statuses 0, 1 and 3 all lead to the same cancel call. Any other
                                // status, including the empty string optString gives for a missing
                                // field, does nothing.
                                when (it) {
                                    "0" -> {
                                        cancelOrder(orderId, "$baseCoin$contractCoin", position)
                                    }
                                    "1" -> {
                                        cancelOrder(orderId, "$baseCoin$contractCoin", position)
                                    }
                                    "3" -> {
                                        cancelOrder(orderId, "$baseCoin$contractCoin", position)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        initView()
        Log.d(getClassName(), "======orderType:$orderType======")
        loadOrders()
    }

    /**
     * The leverage flag comes from orderType, and the row index is passed through so the success
     * callback can drop that row.
     */
    private fun cancelOrder(orderId: String, symbol: String, position: Int) {

        val d = getTaskHelper().cancelEntrust(
            orderId, symbol, orderType == "lever",
            object : JsonResponseCallback(getHost()) {
                override fun onSuccess(data: JSONObject) {
                    // The row is removed only while position still indexes orderList, for example
                    // after a reload left fewer rows; otherwise a success shows no toast.
                    if (position >= 0 && orderList.size > position) {
                        adapter?.remove(position)
                        ToastUtils.showToast(true, this@CurrentEntrustActivity.getString(R.string.common_tip_cancelSuccess))

                    }
                }
            })

        addDisposable(d)
    }

    private fun loadOrders() {

        val userService = UserDataService.getInstance()
        // Signed-out users get no request, so orderList keeps whatever it held.
        if (!userService.isLoggedIn()) {
            return
        }

        val symbol = if (orderType == "lever") {
            PublicInfoDataService.getInstance().currentSymbol4Lever
        } else {
            PublicInfoDataService.getInstance().currentSymbol
        }

        val d = getTaskHelper()
            .getCurrentEntrust(symbol, orderType == "lever",
                false, object : JsonResponseCallback(getHost()) {
                    override fun onSuccess(jsonObject: JSONObject) {


                        // The list is emptied before the payload is read, so a response without
                        // data or orderList ends with an empty list.
                        orderList.clear()
                        adapter?.notifyDataSetChanged()
                        dismissLoadingDialog()
                        val data = jsonObject.optJSONObject("data")
                        data?.let { it ->

                            val jsonList: JSONArray? = it.optJSONArray("orderList")
                            // A missing orderList returns before setupViews, so views are
                            // not rebuilt.
                            jsonList ?: return

                            for (i in 0 until jsonList.length()) {
                                orderList.add(jsonList.optJSONObject(i))
                            }

                            // Rebuilding the views binds a new adapter over the refilled list,
                            // which is how the new rows reach the screen.
                            initView()
                        }
                    }
                })
        addDisposable(d)
    }
}
