package com.selvolio.chainup.util

import com.selvolio.ws.bean.kline.WsLink
import com.selvolio.ws.bean.kline.WsLinkBean

/**
 * The market socket's channels and the messages that subscribe to them. A channel is
 * "market_<symbol>_<kind>": "ticker" for the 24 h ticker, "depth_step<n>" for the depth at price
 * step n, "trade_ticker" for the latest deals. A message is {"event", "params": {"channel",
 * "cb_id"}}, with event "sub", "unsub" or "req" (a one-time answer with "data").
 */
object CoinConfigHelper {

    @JvmStatic
    fun message(event: String, channel: String, symbol: String): String =
        JsonUtils.gson.toJson(WsLink(event, WsLink.Params(symbol, channel)))

    /** The 24 h ticker's (un)subscribe message, or its channel when isChannel. */
    @JvmStatic
    @JvmOverloads
    fun tickerFor24HLink(symbol: String, sub: Boolean = true, isChannel: Boolean = false): String {
        val channel = "market_${symbol}_ticker"
        return if (isChannel) channel else message(if (sub) "sub" else "unsub", channel, symbol)
    }

    /** The depth at price step 0. */
    @JvmStatic
    fun depthLink(symbol: String): WsLinkBean = depthStepLink(symbol, true, "0")

    @JvmStatic
    fun depthStepLink(symbol: String, sub: Boolean, step: String): WsLinkBean {
        val channel = "market_${symbol}_depth_step$step"
        return WsLinkBean(channel, message(if (sub) "sub" else "unsub", channel, symbol))
    }
}
