/*
 * Shows the order book beside the order form by listening on two channels while attached. Type-22
 * depth messages from the trade page's LiveData are fed into the shared DepthDataManager. When
 * that manager reports a change, the layout redraws its ask and bid lists. Both registrations are
 * made in onAttachedToWindow and undone in onDetachedFromWindow, so a detached layout receives no
 * books. setCoinMapData and changeDepth empty the lists until the next book arrives.
 */
package com.selvolio.chainup.new_version.view.depth

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.bean.DepthBean
import com.selvolio.chainup.bean.eventbean.DepthDataEvent
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.event.MessageLiveData
import com.selvolio.chainup.new_version.activity.leverage.LeverageMode
import com.selvolio.chainup.new_version.activity.leverage.TradeFragment
import com.selvolio.chainup.util.ColorUtils
import com.selvolio.chainup.util.PriceFormatter
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The spot and margin pages' order form (trade_view) beside its order book: the best asks above, the
 * best bids below, fed by the trade page's depth messages (type 22) through DepthDataManager. A
 * tapped row puts its price in the form; each new book is announced with a DepthDataEvent.
 */
open class NHorizontalDepthLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), DepthDataManager.DepthUpdateListener {

    /**
     * The symbol's config. It supplies the price and volume precisions for the rows and the symbol
     * named in DepthDataEvent.
     */
    private var coinMapData: JSONObject? = null
    private var depthStep = 0
    private val depthObserver = Observer<MessageEvent> { event ->
        // Only the book of the trade tab's page shown (spot, or margin with the lever flag).
        if (event?.type == 22 && event.content is JSONObject && event.isLever == (LeverageMode.currentMode() == 1)) DepthDataManager.getInstance()?.updateFromJson(event.content as JSONObject)
    }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_depth_book, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DepthDataManager.getInstance()?.addListener(this)
        // observeForever is not tied to a lifecycle, so the removeObserver in onDetachedFromWindow
        // is the only thing that ends it.
        TradeFragment.getLiveData().observeForever(depthObserver)
    }

    override fun onDetachedFromWindow() {
        // Undoes the attach steps in reverse order before the view leaves the window.
        TradeFragment.getLiveData().removeObserver(depthObserver)
        DepthDataManager.getInstance()?.removeListener(this)
        super.onDetachedFromWindow()
    }

    fun setCoinMapData(data: JSONObject?) {
        coinMapData = data
        findViewById<TradeView>(ViewIds.trade_view)?.coinMapData = data
        // Without the clear, the previous symbol's rows would stay on screen until the next book
        // arrives.
        clearDepthData()
    }

    /** Shows the depth at another price step; when post, the trade page subscribes to it (21). */
    fun changeDepth(step: Int, post: Boolean) {
        // Clearing here keeps rows of the old price step from showing until a book at the new step
        // comes in.
        depthStep = step
        clearDepthData()
        if (post) MessageLiveData.post(MessageEvent(21, step, false))
    }

    fun clearDepthData() {
        findViewById<LinearLayout>(ViewIds.ll_sell_price)?.removeAllViews()
        findViewById<LinearLayout>(ViewIds.ll_buy_price)?.removeAllViews()
    }

    override fun onDepthChanged() {
        val depth = DepthDataManager.getInstance() ?: return
        // View.post runs the redraw on the main thread through the view's queue, whatever thread
        // reported the change.
        post {
            // Takes the first five asks and reverses them, so the first ask of the list sits at
            // the bottom of the top list, next to the bids.
            fillRows(ViewIds.ll_sell_price, depth.getAsks().take(ROWS).reversed(), false)
            fillRows(ViewIds.ll_buy_price, depth.getBids().take(ROWS), true)
            // Announced only while the view is on screen. The event carries the symbol, or null
            // when no config is set.
            if (isShown) EventBus.getDefault().post(DepthDataEvent(coinMapData?.optString("symbol")))
        }
    }

    private fun fillRows(listId: Int, rows: List<DepthBean>, isBuy: Boolean) {
        val list = findViewById<LinearLayout>(listId) ?: return
        list.removeAllViews()
        // Precisions fall back to 2 when there is no config or the key is absent.
        val pricePrecision = coinMapData?.optInt("price", 2) ?: 2
        val volumePrecision = coinMapData?.optInt("volume", 2) ?: 2
        for (row in rows) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_depth_price, list, false)
            val price = PriceFormatter.format(row.price, pricePrecision)
            item.findViewById<TextView>(R.id.tv_price_item)!!.apply {
                text = price
                setTextColor(ColorUtils.getMainColor(isBuy))
            }
            item.findViewById<TextView>(ViewIds.tv_volume)!!.text = PriceFormatter.format(row.vol, volumePrecision)
            // The tapped row puts its formatted price, not the raw value, into the form's price
            // field.
            item.setOnClickListener { findViewById<EditText>(ViewIds.et_price)?.setText(price) }
            list.addView(item)
        }
    }

    companion object {
        /**
         * Row count per side, so at most five asks and five bids are shown.
         */
        const val ROWS = 5
    }
}
