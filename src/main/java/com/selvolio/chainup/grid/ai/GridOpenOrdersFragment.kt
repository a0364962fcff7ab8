/*
 * Shows the details of one grid strategy, identified by an id passed in the fragment arguments.
 * initView reads that id, binds to a GridDetailViewModel scoped to the hosting activity, wires the
 * refresh and copy controls and requests the details once. Pull-to-refresh and becoming visible to
 * the user repeat the request. Each successful response has its "data" object parsed with Gson
 * into gridDetails and passed to bindDetails, which writes every field into the layout. The
 * ViewModel's cancelled flag is cached in endVisible and read only during binding.
 */
package com.selvolio.chainup.grid.ai

import com.selvolio.chainup.util.ClipboardUtil

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.biki.bikicoin.R
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.grid.adapter.GridFormatUtil
import com.selvolio.chainup.grid.bean.TradeGridDetailsBean
import com.selvolio.chainup.grid.viewmodel.GridDetailViewModel
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.util.AmountUtil
import com.selvolio.chainup.util.ToastUtils
import com.selvolio.chainup.util.ViewUtils
import org.jetbrains.anko.backgroundResource
import org.json.JSONObject

/**
 * 网格详情-概览Fragment
 */
class GridOpenOrdersFragment : BaseFragment() {

    /**
     * Factory that stores the grid id under the "param1" key, the same key initView reads back.
     */
    companion object {
        fun newInstance(param1: String) =
            GridOpenOrdersFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                }
            }
    }

    /**
     * Shared with other components of the same activity, because the provider in initView is keyed
     * on the activity rather than on this fragment.
     */
    lateinit var viewModel: GridDetailViewModel
    /**
     * Empty until initView runs. An absent or null argument also leaves it empty, which disables
     * copying and the visibility-triggered reload.
     */
    private var gridId = ""

    /**
     * Last successfully parsed details. It keeps its previous value when a response has no data or
     * fails to parse.
     */
    var gridDetails: TradeGridDetailsBean? = null
    /**
     * Mirrors the ViewModel's cancelled state and decides whether the end time row may be shown.
     * It starts false, so a response bound before the observer receives a value keeps that row
     * hidden.
     */
    private var endVisible = false

    override fun initView() {
        // The cast throws if the fragment is attached to a host that is not an AppCompatActivity.
        viewModel = ViewModelProvider(activity as AppCompatActivity).get(GridDetailViewModel::class.java)
        arguments?.let {
            gridId = it.getString("param1") ?: ""
        }
        // The first request is sent here, before the cancelled observer below is registered.
        loadDetails()

        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)?.setOnRefreshListener {
            loadDetails()
        }
        view?.findViewById<ImageView>(ViewIds.copyGridIdButton)?.setOnClickListener {
            // Copying is skipped when no id was supplied.
            if (!isStringEmpty(gridId)) {
                ClipboardUtil.copyToClipboard(gridId)
                ToastUtils.showToast(true, resources.getString(R.string.common_tip_copySuccess))
            }
        }
        viewModel.cancelledState().observe(viewLifecycleOwner, Observer<Boolean> {
            // Only the flag is stored and the views are not rebound, so a change appears on the
            // next loadDetails.
            endVisible = it
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_grid_detail

    fun loadDetails() {
        // The spinner is shown for every load, including loads triggered by visibility changes
        // rather than a swipe. Both callbacks below turn it off.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)?.isRefreshing = true
        addDisposable(
            presenterHelper.getGridDetail(
                gridId,
                object : JsonResponseCallback() {
                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        ToastUtils.showToast(false, msg)
                        // The view lookup is null-safe, so a response arriving after the view is
                        // gone only shows the toast.
                        this@GridOpenOrdersFragment.view?.findViewById<SwipeRefreshLayout>(
                            ViewIds.swipeRefresh
                        )?.isRefreshing = false
                    }


                    override fun onSuccess(jsonObject: JSONObject) {
                        this@GridOpenOrdersFragment.view?.findViewById<SwipeRefreshLayout>(
                            ViewIds.swipeRefresh
                        )?.isRefreshing = false
                        // A response without a data object stops after hiding the spinner, leaving
                        // the views and gridDetails as they were.
                        val dataObj = jsonObject.optJSONObject("data") ?: return
                        try {
                            // Parse errors are caught, so a malformed payload produces a toast
                            // instead of a crash. gridDetails then keeps its previous value and
                            // the views are not rebound.
                            gridDetails = Gson().fromJson(
                                dataObj.toString(),
                                TradeGridDetailsBean::class.java
                            )
                        } catch (e: JsonParseException) {
                            ToastUtils.showToast(false, resources.getString(R.string.warn_data_parse_failed))
                            return
                        }

                        // dataObj is a JSON object, so its text is never empty and Gson returns an
                        // instance, which makes the assertion hold.
                        bindDetails(gridDetails!!)


                    }
                }
            )
        )
    }

    private fun bindDetails(details: TradeGridDetailsBean) {
        // The first element of the pair is used as the base coin and the second as the quote coin
        // for every unit suffix below. The labels for investment, income, profit/loss and grid
        // profit all name the quote coin.
        val pair = MarketCache.toPair(details.baseCoin, details.quoteCoin)
        view?.findViewById<TextView>(ViewIds.totalInvestmentLabel)?.text = String.format(
            resources.getString(R.string.grid_trade_item_total_investment),
            pair.second.toUpperCase()
        )
        view?.findViewById<TextView>(ViewIds.totalIncomeLabel)?.text = String.format(
            resources.getString(R.string.grid_trade_item_total_income),
            pair.second.toUpperCase()
        )
        // Amounts are shown exactly as received, without number formatting.
        view?.findViewById<TextView>(ViewIds.totalInvestmentValue)?.text = details.totalPutAmont
        view?.findViewById<TextView>(ViewIds.totalIncomeValue)?.text = details.totalProfit
        view?.findViewById<TextView>(ViewIds.profitLossLabel)?.text = String.format(
            resources.getString(R.string.grid_trade_item_pl),
            pair.second.toUpperCase()
        )
        view?.findViewById<TextView>(ViewIds.profitLossValue)?.text = details.profitAmount
        view?.findViewById<TextView>(ViewIds.gridProfitLabel)?.text =
            String.format(
                resources.getString(R.string.grid_trade_item_grid_profit),
                pair.second.toUpperCase()
            )
        // A null profitPercent shows as 0, for example "12.5(0%)". gridProfitAmount is inserted as
        // is.
        view?.findViewById<TextView>(ViewIds.gridProfitValue)?.text =
            "${details.gridProfitAmount}(${details.profitPercent ?: 0}%)"
        view?.findViewById<TextView>(ViewIds.annualizedReturnValue)?.text = details.annualizedReturn + "%"
        view?.findViewById<TextView>(ViewIds.initialBaseAmount)?.text =
            details.amountBase + " " + pair.first.toUpperCase()
        view?.findViewById<TextView>(ViewIds.initialQuoteAmount)?.text =
            details.amountQuote + " " + pair.second.toUpperCase()
        view?.findViewById<TextView>(ViewIds.currentBaseAmount)?.text =
            details.currentBaseAmount + " " + pair.first.toUpperCase()
        view?.findViewById<TextView>(ViewIds.currentQuoteAmount)?.text =
            details.currentQuoteAmount + " " + pair.second.toUpperCase()
        // Shown as min-max, for example "0.5-1.2".
        view?.findViewById<TextView>(ViewIds.priceRange)?.text =
            details.priceMin + "-" + details.priceMax
        // step is shown as a percentage by appending "%".
        view?.findViewById<TextView>(ViewIds.gridStep)?.text = details.step + "%"
        view?.findViewById<TextView>(ViewIds.entrustCount)?.text = details.entrustCount
        view?.findViewById<TextView>(ViewIds.createTime)?.text = details.ctime
        view?.findViewById<TextView>(ViewIds.orderNumber)?.text = details.orderNum
        // 运行时长
        view?.findViewById<TextView>(ViewIds.runTime)?.text = GridFormatUtil.formatRunTime(details.runTime)
        // The end time row needs both the cancelled flag and a non-empty endTime. Otherwise it is
        // hidden, so a row shown by an earlier bind is removed.
        if (endVisible && !TextUtils.isEmpty(details.endTime)) {
            view?.findViewById<RelativeLayout>(ViewIds.endTimeLayout)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(ViewIds.endTime)?.text = details.endTime
        } else {
            view?.findViewById<RelativeLayout>(ViewIds.endTimeLayout)?.visibility = View.GONE
        }
        // There are three cases. If mining is switched on, the block is shown with a status badge.
        // If it is switched off but compareAmounts of miningIncome against "0" returns 1, the
        // block is shown with a badge only when a status is present. In every other case the whole
        // block is hidden.
        if (details.miningSwitch) { // 开启挖矿
            view?.findViewById<RelativeLayout>(ViewIds.miningLayout)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(ViewIds.miningStatus)?.visibility = View.VISIBLE
            // returnCoin goes into the reward label unchanged, unlike the pair coins, which are
            // upper-cased.
            view?.findViewById<TextView>(ViewIds.miningRewardLabel)?.text =
                String.format(resources.getString(R.string.grid_detail_mineral_reward), details.returnCoin)
            view?.findViewById<TextView>(ViewIds.miningIncome)?.text = details.miningIncome
            // Statuses 1, 2 and 3 each set a text and a background. States 2 and 3 share the
            // finished background but use different texts. Any other value hides the badge.
            when (details.miningStatus) {
                1 -> {
                    view?.findViewById<TextView>(ViewIds.miningStatus)
                        ?.text = resources.getString(R.string.grid_detail_mineral_status_ing)
                    view?.findViewById<TextView>(ViewIds.miningStatus)?.backgroundResource =
                        R.drawable.bg_grid_mineral
                }

                2 -> {
                    view?.findViewById<TextView>(ViewIds.miningStatus)
                        ?.text = resources.getString(R.string.grid_detail_mineral_status_finish)
                    view?.findViewById<TextView>(ViewIds.miningStatus)?.backgroundResource =
                        R.drawable.bg_grid_mineral_finish
                }

                3 -> {
                    view?.findViewById<TextView>(ViewIds.miningStatus)
                        ?.text = resources.getString(R.string.grid_detail_mineral_status_finish1)
                    view?.findViewById<TextView>(ViewIds.miningStatus)?.backgroundResource =
                        R.drawable.bg_grid_mineral_finish
                }

                else -> {
                    view?.findViewById<TextView>(ViewIds.miningStatus)?.visibility = View.GONE
                }
            }
        } else if (!TextUtils.isEmpty(details.miningIncome) && AmountUtil.compareAmounts(details.miningIncome, "0") == 1) { // 显示
            view?.findViewById<RelativeLayout>(ViewIds.miningLayout)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(ViewIds.miningRewardLabel)?.text =
                String.format(resources.getString(R.string.grid_detail_mineral_reward), details.returnCoin)
            view?.findViewById<TextView>(ViewIds.miningIncome)?.text = details.miningIncome

            // In this branch a null status hides the badge. Otherwise the badge is made visible
            // before its text is chosen.
            if (details.miningStatus == null) {
                view?.findViewById<TextView>(ViewIds.miningStatus)?.visibility = View.GONE
            } else {
                view?.findViewById<TextView>(ViewIds.miningStatus)?.visibility = View.VISIBLE
                when (details.miningStatus) {
                    1 -> {
                        view?.findViewById<TextView>(ViewIds.miningStatus)
                            ?.text = resources.getString(R.string.grid_detail_mineral_status_ing)
                        view?.findViewById<TextView>(ViewIds.miningStatus)?.backgroundResource =
                            R.drawable.bg_grid_mineral
                    }

                    2 -> {
                        view?.findViewById<TextView>(ViewIds.miningStatus)
                            ?.text = resources.getString(R.string.grid_detail_mineral_status_finish)
                        view?.findViewById<TextView>(ViewIds.miningStatus)?.backgroundResource =
                            R.drawable.bg_grid_mineral_finish
                    }

                    3 -> {
                        view?.findViewById<TextView>(ViewIds.miningStatus)
                            ?.text = resources.getString(R.string.grid_detail_mineral_status_finish1)
                        view?.findViewById<TextView>(ViewIds.miningStatus)?.backgroundResource =
                            R.drawable.bg_grid_mineral_finish
                    }
                }
            }
        } else { // 不显示
            view?.findViewById<RelativeLayout>(ViewIds.miningLayout)?.visibility =
                View.GONE
        }
        // The shared style from GridFormatUtil is applied to these four values after all text has
        // been set.
        val moneyIds = listOf(
            ViewIds.totalIncomeValue,
            ViewIds.profitLossValue,
            ViewIds.gridProfitValue,
            ViewIds.annualizedReturnValue
        )
        moneyIds.forEach { id ->
            view?.findViewById<TextView>(id)?.let { tv ->
                GridFormatUtil.applyStyle(tv)
            }
        }
    }

    /**
     * Reloads each time the fragment becomes visible with a known id. Becoming hidden does
     * nothing.
     */
    override fun onUserVisibleChanged(visibility: Boolean) {
        super.onUserVisibleChanged(visibility)
        if (visibility && !TextUtils.isEmpty(gridId)) {
            loadDetails()
        }
    }
}
