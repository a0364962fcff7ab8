/*
 * Shows one running grid's paired sell and buy prices and the split between buy and sell counts,
 * loaded from the grid detail request for the string passed as param1. initView reads that
 * argument, takes the view model shared with the host activity, binds the adapter and starts the
 * first load; pull-to-refresh and becoming visible reload. Each successful response clears the
 * shared row list in place, parses "data" with Gson, posts the total count to the view model and
 * rebuilds the rows, percentage labels and progress bar.
 */
package com.selvolio.chainup.grid.ai

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biki.bikicoin.R
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.grid.adapter.TradeGridBeingAdapter
import com.selvolio.chainup.grid.bean.TradeGridBeingAdapterBean
import com.selvolio.chainup.grid.bean.TradeGridBeingBean
import com.selvolio.chainup.grid.viewmodel.GridDetailViewModel
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.util.BigDecimalUtils
import com.selvolio.chainup.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_grid_trade_being.*
import org.json.JSONObject
import kotlin.math.max

/**
 * Running grid: lists the paired sell/buy prices and shows the buy/sell ratio.
 */
class TradeGridBeingFragment : BaseFragment() {

    /**
     * Empty until initView reads the arguments; while it stays empty, onUserVisibleChanged does
     * not load.
     */
    private var param1: String = ""
    /**
     * The same list instance is handed to the adapter and returned by getGridItems, so it is
     * cleared and refilled in place rather than replaced.
     */
    private var gridItems: ArrayList<TradeGridBeingAdapterBean> = arrayListOf()
    /**
     * Scoped to the host activity, so other fragments of that activity see the total count posted
     * here; it is set in initView before the first load.
     */
    private lateinit var viewModel: GridDetailViewModel

    private var adapter: TradeGridBeingAdapter? = null


    companion object {
        /**
         * Stores the value under the "param1" key that initView reads back.
         */
        fun newInstance(param1: String): TradeGridBeingFragment {
            val fragment = TradeGridBeingFragment()
            val args = Bundle()
            args.putString("param1", param1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs before loadData so rows built by the first response have a bound RecyclerView to appear
     * in.
     */
    private fun initAdapter() {
        adapter = TradeGridBeingAdapter(gridItems)
        rv_grid.layoutManager = LinearLayoutManager(attachedActivity)
        adapter?.bindToRecyclerView(rv_grid)
        adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        rv_grid.adapter = adapter
    }

    private fun loadData() {
        swipe_refresh_layout?.isRefreshing = true
        addDisposable(presenterHelper.getGridBeingDetail(param1, object : JsonResponseCallback() {
            override fun onFailure(c: Int, msg: String?) {
                super.onFailure(c, msg)
                ToastUtils.showToast(false, msg)
                swipe_refresh_layout?.isRefreshing = false
            }

            override fun onSuccess(jsonObject: JSONObject) {
                // Cleared before parsing so a refresh replaces the rows instead of appending to
                // them. If "data" is missing, the list is shown empty and nothing else is updated.
                gridItems.clear()
                adapter?.notifyDataSetChanged()
                swipe_refresh_layout?.isRefreshing = false
                val dataJSONObject = jsonObject.optJSONObject("data")
                if (dataJSONObject != null) {

                    try {
                        val tradeGridBeingBean = Gson().fromJson(dataJSONObject.toString(), TradeGridBeingBean::class.java)
                        // postValue hands the value to observers on the main thread.
                        viewModel.getTotalCountLiveData().postValue(tradeGridBeingBean.buyCount + tradeGridBeingBean.sellCount)

                        // one row per index, the shorter side is padded with empty prices
                        val maxLen = max(tradeGridBeingBean.buys.size, tradeGridBeingBean.sells.size)
                        // For example, 3 sells and 1 buy give 3 rows, where rows 1 and 2 have an
                        // empty buyPrice.
                        for (i in 0 until maxLen) {
                            val gridBeingAdapterBean = TradeGridBeingAdapterBean()

                            if (i < tradeGridBeingBean.sells.size) {
                                gridBeingAdapterBean.sellPrice = tradeGridBeingBean.sells[i]
                            } else {
                                gridBeingAdapterBean.sellPrice = ""
                            }

                            if (i < tradeGridBeingBean.buys.size) {
                                gridBeingAdapterBean.buyPrice = tradeGridBeingBean.buys[i]
                            } else {
                                gridBeingAdapterBean.buyPrice = ""
                            }

                            gridItems.add(gridBeingAdapterBean)
                        }
                        // Passes the same list the adapter already holds, refreshing it with the
                        // rows built above.
                        adapter?.setNewData(gridItems)

                        val dTotal = tradeGridBeingBean.buyCount + tradeGridBeingBean.sellCount
                        // For buyCount 1 and sellCount 2 the ratio 0.333… rounds to 0.33, which
                        // scales to 33 for buy.
                        val buyTempRate = BigDecimalUtils.div(tradeGridBeingBean.buyCount.toString(), dTotal.toString()).toPlainString()
                        val buyRate = BigDecimalUtils.round(buyTempRate, 2).toPlainString()

                        val rateForBuy = BigDecimalUtils.mul(buyRate, "100").toPlainString()

                        val rateForBuyPercent = BigDecimalUtils.formatNumber(rateForBuy)

                        // Sell is 100 minus the formatted buy figure, not its own ratio, so the
                        // example above shows sell as 67 and the two labels add up to 100.
                        val rateForSellStr = BigDecimalUtils.sub("100", rateForBuyPercent).toPlainString()

                        val rateForSellPercent = BigDecimalUtils.formatNumber(rateForSellStr)

                        tv_buy_percent?.text = resources.getString(R.string.otc_text_tradeObjectBuy) + tradeGridBeingBean.buyCount.toString() + "(" + rateForBuyPercent + "%)"
                        tv_sell_percent?.text = resources.getString(R.string.otc_text_tradeObjectSell) + tradeGridBeingBean.sellCount.toString() + "(" + rateForSellPercent + "%)"

                        // The bar's maximum is the total count, and both progress values are the
                        // buy count, so the filled part shows the buy share.
                        progress?.let {
                            it.max = tradeGridBeingBean.buyCount + tradeGridBeingBean.sellCount
                            it.progress = tradeGridBeingBean.buyCount
                            it.secondaryProgress = tradeGridBeingBean.buyCount
                        }
                        
                    } catch (e: JsonParseException) {
                        // Only Gson parse errors are caught; because the list was cleared first,
                        // the rows stay empty after this message.
                        ToastUtils.showToast(false, resources.getString(R.string.warn_data_parse_failed))
                    }
                }
            }


        }))
    }

    override fun initView() {
        val arguments = arguments
        if (arguments != null) {
            param1 = arguments.getString("param1") ?: ""
        }
        // Assumes the host activity is an AppCompatActivity.
        viewModel = ViewModelProvider(activity as AppCompatActivity).get(GridDetailViewModel::class.java)

        initAdapter()
        loadData()
        // Each pull reruns the whole request, and onSuccess replaces the rows.
        swipe_refresh_layout?.setOnRefreshListener {
            loadData()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_grid_trade_being
    }

    fun getAdapter(): TradeGridBeingAdapter? {
        return adapter
    }

    /**
     * Returns the live list, so callers see every later clear and refill.
     */
    fun getGridItems(): ArrayList<TradeGridBeingAdapterBean> {
        return gridItems
    }

    override fun onUserVisibleChanged(isUserVisible: Boolean) {
        super.onUserVisibleChanged(isUserVisible)
        // Reloads each time the fragment becomes visible, but only once an argument was read.
        if (isUserVisible && !TextUtils.isEmpty(param1)) {
            loadData()
        }
    }
}
