package ws.protocol.core.api.trade

import com.selvolio.chainup.util.CoinConfigHelper
import com.selvolio.ws.bean.kline.WsLinkBean

/**
 * The latest deals of a symbol on the market socket (channel "market_<symbol>_trade_ticker"): the
 * recent history once ("req", answered with "data"), then each new deal ("sub", pushed as "tick").
 */
object TradeRequest {

    private fun link(event: String, symbol: String): WsLinkBean {
        val channel = "market_${symbol}_trade_ticker"
        return WsLinkBean(channel, CoinConfigHelper.message(event, channel, symbol))
    }

    @JvmStatic
    fun requestHistory(symbol: String) = link("req", symbol)

    @JvmStatic
    fun subscribe(symbol: String) = link("sub", symbol)

    @JvmStatic
    fun unsubscribe(symbol: String, sub: Boolean) = link(if (sub) "sub" else "unsub", symbol)
}
