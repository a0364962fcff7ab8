/*
 * Shows the latest 20 trades for one market symbol, using messages that arrive through the shared
 * ChannelManager. When the observed FlagBean switches to a new symbol, the fragment clears the
 * rows, unsubscribes from the old symbol, updates the column titles and requests history. The
 * history reply is parsed off the main thread, and then a live subscription starts whose ticks are
 * merged at the top of the list. Twenty row views are built once per view, and updateRows writes
 * transaction i into row i.
 */
package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.new_version.bean.FlagBean
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.PriceFormatter
import com.selvolio.chainup.wedegit.WrapContentViewPager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import ws.protocol.core.api.trade.TradeRequest
import java.net.URI

class DealtRecordFragment : Fragment(), ChannelManager.ConfirmCallback {
    private var viewPager: WrapContentViewPager? = null
    private val TAG = DealtRecordFragment::class.java.simpleName
    /**
     * Trades in newest-first order. updateRows caps this list at 20, and it is emptied whenever
     * the symbol changes.
     */
    private var transactions = arrayListOf<JSONObject>()
    /**
     * Row views in display order, where index i shows transactions[i]. It must hold 20 entries
     * before clearRows or updateRows run.
     */
    private val tradeDealViewList = arrayListOf<View>()
    var flagBean: FlagBean? = null

    /**
     * Puts "--" in every column of all 20 rows. This relies on addRowViews having filled
     * tradeDealViewList first.
     */
    private fun clearRows() {
        for (index in 0 until 20) {
            var tmpItemView = tradeDealViewList.get(index)
            var count1 = tmpItemView.findViewById<TextView>(ViewIds.tv_time)
            if (count1 != null) {
                count1.text = "--"
            }
            var price = tmpItemView.findViewById<TextView>(ViewIds.tv_price)
            if (price != null) {
                price.text = "--"
            }
            var amount = tmpItemView.findViewById<TextView>(ViewIds.tv_volume)
            if (amount != null) {
                amount.text = "--"
            }
        }
    }

    private fun addRowViews() {
        tradeDealViewList.clear()
        for (index in 0 until 20) {
            // Each row is inflated without a parent, so it is added to ll_dealt_record in a
            // separate step. If the fragment view is null at this point, the row is still kept in
            // the list but never shown.
            var tmpItemView = layoutInflater.inflate(R.layout.item_dealt_record, null)
            view?.findViewById<LinearLayout>(ViewIds.ll_dealt_record)?.addView(tmpItemView)
            tradeDealViewList.add(tmpItemView)
        }
    }

    private fun fetchInitialData(uri: URI) {
        val symbol = this.flagBean?.symbol ?: ""
        val json = TradeRequest.requestHistory(symbol).json
        this.sendRequest(json)
    }

    private fun parseTransactions(json: JSONObject) {
        // Parsing runs on a background thread, and only the uiThread block touches the row views.
        doAsync {
            val arrData = json.optJSONArray("data")
            val itemList = arrayListOf<JSONObject>()
            var len = arrData.length()
            for (index in 0 until len) {
                itemList.add(arrData.optJSONObject(index))
            }
            uiThread { updateRows(itemList) }

        }
    }

    private fun updateRows(itemList: List<JSONObject>) {
        if (itemList.isNullOrEmpty()) {
            return
        }
        // New items go in front, and their order within the batch is kept. For example, holding 15
        // trades and receiving 10 gives 25, which are trimmed to the 10 new ones plus the 10
        // newest old ones.
        this.transactions.addAll(0, itemList)
        // only the latest 20 deals are shown
        if (this.transactions.size > 20) {
            this.transactions = ArrayList(this.transactions.subList(0, 20))
        }
        if (transactions.isNullOrEmpty()) {
            return
        }
        // There are at most 20 transactions and 20 rows, so every index has a matching row.
        for (index in transactions.indices) {
            var item = transactions[index]
            var viewItem = tradeDealViewList.get(index)

            var ds = item.optString("ds")
            var dbPrice = item.optString("price")
            var direction = item.optString("side")
            var dbAmount = item.optString("vol")

            // drop the date part of the timestamp
            viewItem.findViewById<TextView>(ViewIds.tv_time)?.text =
                ds.substring(11)
            // Precision falls back to 0 when no FlagBean is set yet. The price colour depends on
            // whether the side equals "BUY".
            viewItem.findViewById<TextView>(ViewIds.tv_price)?.text =
                PriceFormatter.format(dbPrice, this.flagBean?.pricePrecision ?: 0)
            viewItem.findViewById<TextView>(ViewIds.tv_price)?.setTextColor(
                ColorUtils.getMainColor(direction == "BUY")
            )

            viewItem.findViewById<TextView>(ViewIds.tv_volume)?.text =
                PriceFormatter.format(dbAmount, this.flagBean?.volumePrecision ?: 0)
        }
    }

    private fun sendRequest(str: String) {
        var manager = ChannelManager.getInstance()
        manager?.sendMessage(str)
    }

    /**
     * ChannelManager delivers parsed JSON, which is turned back into text and parsed again in
     * handleMessage.
     */
    override fun onJsonUpdate(json: JSONObject) {
        this.handleMessage(json.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addRowViews()
        // A previous view's subscription ended in onDestroyView, so the symbol is taken up afresh.
        this.flagBean = null
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        DepthFragment.getFlagBeanData().observe(viewLifecycleOwner, Observer<FlagBean> {
            if (it != null) {
                // Only a change of symbol acts here, and a repeated emission of the same symbol is
                // ignored.
                if (flagBean?.symbol != it?.symbol) {
                    if (flagBean?.symbol != it?.symbol) this.clearRows()
                    this.transactions.clear()
                    // The first symbol after the reset above has no previous subscription to
                    // cancel.
                    if (this.flagBean != null) {
                        val symbol = this.flagBean?.symbol ?: ""
                        val data = TradeRequest.unsubscribe(symbol, false).json
                        this.sendRequest(data)
                    }
                    this.flagBean = it
                    // Contract markets get no unit suffix in the titles. Other markets get the
                    // quote or base symbol appended in parentheses.
                    val quotesUnit = if (flagBean?.isContract == true) "" else "(${flagBean?.quotesSymbol})"
                    view?.findViewById<TextView>(ViewIds.tv_price_title)?.text =
                        context?.getString(R.string.contract_text_price) + quotesUnit

                    val baseUnit = if (flagBean?.isContract == true) "" else "(${flagBean?.baseSymbol})"
                    view?.findViewById<TextView>(ViewIds.tv_volume_title)?.text =
                        context?.getString(R.string.charge_text_volume) + baseUnit

                    // Only the history request is sent here. The live subscription is sent by
                    // handleMessage once the history reply arrives.
                    this.fetchInitialData(URI(""))
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dealt_record, container, false)
        viewPager?.cachePageView(view, 1)
        // A listener is added for each new view, and onDestroyView removes it again.
        ChannelManager.getInstance()?.addListener(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        ChannelManager.getInstance()?.removeListener(this)
        val data = TradeRequest.unsubscribe(this.flagBean?.symbol ?: "", false).json
        sendRequest(data)
    }

    /**
     * The view and its rows are gone, so updates stop and the current symbol is unsubscribed.
     * onDestroy repeats both steps.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ChannelManager.getInstance()?.removeListener(this)
        val data = TradeRequest.unsubscribe(this.flagBean?.symbol ?: "", false).json
        sendRequest(data)
    }

    /**
     * Messages are routed by channel. A non-null "tick" on this symbol's subscribe channel is
     * merged as live trades. A non-null "data" on the history channel is merged and then triggers
     * the subscribe request. Channels for other symbols are ignored, and any parse error is logged
     * and the message dropped.
     */
    fun handleMessage(string: String) {
        try {
            val json = JSONObject(string)
            val channel = json.getString("channel")
            if (!json.isNull("tick")) {
                val tick = json.optJSONObject("tick")
                if (channel == TradeRequest.subscribe(flagBean?.symbol ?: "").channel) {
                    this.parseTransactions(tick)
                }
            }
            if (!json.isNull("data")) {
                if (channel == TradeRequest.requestHistory(flagBean?.symbol ?: "") .channel) {
                    this.parseTransactions(json)
                    var request = TradeRequest.subscribe(this.flagBean?.symbol ?: "").json
                    this.sendRequest(request)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "msg:" + e.message)
        }

    }


    companion object {
        /**
         * The pager is kept in a field rather than in the arguments Bundle. A fragment the system
         * recreates therefore has a null viewPager, and cachePageView is skipped.
         */
        fun newInstance(viewPager: WrapContentViewPager): DealtRecordFragment {
            val fragment = DealtRecordFragment()
            fragment.viewPager = viewPager
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
