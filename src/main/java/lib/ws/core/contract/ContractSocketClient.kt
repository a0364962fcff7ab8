package lib.ws.core.contract

import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.util.CoinConfigHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Contract tickers on the market socket. A contract is named "<contractType>_<base><quote>"
 * (e.g. "E_BTCUSDT"); its ticker channel is "market_<name in lower case>_ticker", so it splits into
 * four parts on "_". Each such ticker goes to the tick listeners as text.
 */
class ContractSocketClient private constructor() : ChannelManager.ConfirmCallback {

    interface TickListener {
        fun onTickReceived(json: String)
    }

    private val listeners = CopyOnWriteArraySet<TickListener>()
    private val symbols = LinkedHashSet<String>()

    fun addTickListener(listener: TickListener) {
        listeners.add(listener)
        ChannelManager.getInstance().addListener(this)
    }

    /** params: "symbols", a JSON array of contract names. */
    fun subscribeTicker(params: HashMap<String, Any>, listener: TickListener) {
        addTickListener(listener)
        val names = JSONArray(params["symbols"]?.toString() ?: "[]")
        for (i in 0 until names.length()) {
            val symbol = names.optString(i).lowercase()
            if (symbols.add(symbol)) ChannelManager.getInstance().sendMessage(CoinConfigHelper.tickerFor24HLink(symbol))
        }
    }

    /** Removes the listener; with unsubscribe, also ends the ticker subscriptions. */
    fun unsubscribeTicker(listener: TickListener, unsubscribe: Boolean) {
        listeners.remove(listener)
        if (unsubscribe) {
            symbols.forEach { ChannelManager.getInstance().sendMessage(CoinConfigHelper.tickerFor24HLink(it, false)) }
            symbols.clear()
        }
    }

    override fun onJsonUpdate(json: JSONObject) {
        val parts = json.optString("channel").split("_")
        if (parts.size == 4 && parts[3] == "ticker" && parts[2] != "trade") listeners.forEach { it.onTickReceived(json.toString()) }
    }

    companion object {
        private val instance = ContractSocketClient()

        @JvmStatic
        fun getInstance(): ContractSocketClient = instance
    }
}
