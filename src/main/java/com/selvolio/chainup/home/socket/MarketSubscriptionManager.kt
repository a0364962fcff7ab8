package com.selvolio.chainup.home.socket

import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.manager.MarketTickMerger
import com.selvolio.chainup.util.CoinConfigHelper
import org.json.JSONObject

/**
 * Live 24 h tickers for a list of market rows: subscribe sends each row's ticker subscription on
 * the market socket and registers the callback as holding those channels; findIndex merges a
 * pushed ticker into its row and gives the row's index (-1 when no row matches).
 */
object MarketSubscriptionManager {
    private val merger = MarketTickMerger()

    @JvmStatic
    fun subscribe(list: List<JSONObject>?, callback: ChannelManager.ConfirmCallback) {
        val channels = ChannelManager.getInstance()
        channels.addListener(callback)
        channels.hold(callback, list.orEmpty().map { CoinConfigHelper.tickerFor24HLink(it.optString("symbol"), isChannel = true) })
        list?.forEach { channels.sendMessage(CoinConfigHelper.tickerFor24HLink(it.optString("symbol"))) }
    }

    @JvmStatic
    fun unsubscribe(list: List<JSONObject>?, callback: ChannelManager.ConfirmCallback) {
        val channels = ChannelManager.getInstance()
        channels.removeListener(callback)
        list?.forEach { channels.sendMessage(CoinConfigHelper.tickerFor24HLink(it.optString("symbol"), false)) }
    }

    @JvmStatic
    @JvmOverloads
    fun findIndex(list: List<JSONObject>?, json: JSONObject, market: String? = null): Int {
        val row = merger.mergeTickIntoList(list, json, market) ?: return -1
        return list!!.indexOf(row)
    }
}
