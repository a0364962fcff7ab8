/*
 * Keeps candle histories per interval and contract id, filled from socket pushes and handed to
 * listeners on the main thread. handleQuoteBin, locked on this object, drops pushes that don't
 * match currentId and currentPeriod. It then takes the list for the current period from
 * getOrCreateList and either replaces the last candle or appends newer ones. Each change is
 * wrapped in a Runnable and posted to the main looper, where every listener from ContractEventBus
 * is called in turn. currentId and currentPeriod decide both which pushes are kept and which cache
 * is written, so they must be set before pushes arrive.
 */
package app.kline.cache

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.contract.ContractManager
import app.futures.model.CandleInterval
import app.futures.model.TimeStamp
import com.alibaba.fastjson.JSON
import org.json.JSONArray

object KlineCache {

    /**
     * Only pushes whose id equals this value are stored; pushes for other ids are unsubscribed
     * when their type is known.
     */
    var currentId: Int = 0
    var currentPeriod: CandleInterval = CandleInterval.WEBSOCKET_BINMTIME

    /**
     * One map per interval, keyed by contract id, each value being that contract's candles in the
     * order they were added.
     */
    private val cache1m = createLruMap()
    private val cache5m = createLruMap()
    private val cache15m = createLruMap()
    private val cache30m = createLruMap()
    private val cache1h = createLruMap()
    private val cache2h = createLruMap()
    private val cache4h = createLruMap()
    private val cache6h = createLruMap()
    private val cache12h = createLruMap()
    private val cache1d = createLruMap()
    private val cache30d = createLruMap()
    private val cache1w = createLruMap()

    /**
     * Maps push type names to intervals; it is filled in init and used both to report the interval
     * and to unsubscribe.
     */
    private val typeKeyMap = HashMap<String, CandleInterval>()
    private val mainHandler = Handler(Looper.getMainLooper())

    // access-ordered map, least recently used entries come first
    private fun createLruMap(): LinkedHashMap<Int, ArrayList<TimeStamp>> {
        return LinkedHashMap(10, 0.75f, true)
    }

    init {
        typeKeyMap["QuoteBin1m"] = CandleInterval.WEBSOCKET_BIN1M
        typeKeyMap["QuoteBin5m"] = CandleInterval.WEBSOCKET_BIN5M
        typeKeyMap["QuoteBin15m"] = CandleInterval.WEBSOCKET_BIN15M
        typeKeyMap["QuoteBin30m"] = CandleInterval.WEBSOCKET_BIN30M
        typeKeyMap["QuoteBin1h"] = CandleInterval.WEBSOCKET_BIN1H
        typeKeyMap["QuoteBin2h"] = CandleInterval.WEBSOCKET_BIN2H
        typeKeyMap["QuoteBin4h"] = CandleInterval.WEBSOCKET_BIN4H
        typeKeyMap["QuoteBin6h"] = CandleInterval.WEBSOCKET_BIN6H
        typeKeyMap["QuoteBin12h"] = CandleInterval.WEBSOCKET_BIN12H
        typeKeyMap["QuoteBin1d"] = CandleInterval.WEBSOCKET_BIN1D
        typeKeyMap["QuoteBin1w"] = CandleInterval.WEBSOCKET_BIN1W
        typeKeyMap["QuoteBin30d"] = CandleInterval.WEBSOCKET_BIN30D
    }

    private fun postListUpdate(id: Int, interval: CandleInterval, list: ArrayList<TimeStamp>) {
        mainHandler.post(ListUpdateTask(interval, id, list))
    }

    private fun postSingleUpdate(id: Int, interval: CandleInterval, item: TimeStamp) {
        mainHandler.post(SingleUpdateTask(interval, id, item))
    }

    private fun getOrCreateList(id: Int): ArrayList<TimeStamp> {
        // The map is chosen by currentPeriod, not by the push type. BINMTIME shares the 1m cache,
        // and any other period gets a fresh list that is never stored.
        val map: LinkedHashMap<Int, ArrayList<TimeStamp>>? = when (currentPeriod) {
            CandleInterval.WEBSOCKET_BINMTIME, CandleInterval.WEBSOCKET_BIN1M -> cache1m
            CandleInterval.WEBSOCKET_BIN5M -> cache5m
            CandleInterval.WEBSOCKET_BIN15M -> cache15m
            CandleInterval.WEBSOCKET_BIN30M -> cache30m
            CandleInterval.WEBSOCKET_BIN1H -> cache1h
            CandleInterval.WEBSOCKET_BIN2H -> cache2h
            CandleInterval.WEBSOCKET_BIN4H -> cache4h
            CandleInterval.WEBSOCKET_BIN6H -> cache6h
            CandleInterval.WEBSOCKET_BIN12H -> cache12h
            CandleInterval.WEBSOCKET_BIN1D -> cache1d
            CandleInterval.WEBSOCKET_BIN1W -> cache1w
            CandleInterval.WEBSOCKET_BIN30D -> cache30d
            else -> null
        }
        if (map == null) return ArrayList()
        // A new empty list is stored under id so later pushes append to it; the read through the
        // access-ordered map also marks id as most recently used.
        val list = map[id] ?: ArrayList()
        if (!map.containsKey(id)) {
            map[id] = list
        }
        return list
    }

    @Synchronized
    fun handleQuoteBin(type: String, dataArray: JSONArray, id: Int) {

        val key = typeKeyMap[type]
        // A type pushed for another contract or interval is dropped, and unsubscribed when known.
        if (id != currentId || !TextUtils.equals(type, currentPeriod.key)) {
            if (key != null) ContractManager.instance.unsubscribeKline(id, key)
            return
        }
        // If the type passed the check but has no entry in typeKeyMap, the current period is
        // reported instead.
        val interval = key ?: currentPeriod

        val newData = JSON.parseArray(dataArray.toString(), TimeStamp::class.java)
        if (newData.isEmpty()) return

        val list = getOrCreateList(id)
        // The first push for an id fills the empty list and sends the whole batch as a list
        // update.
        if (list.isEmpty()) {
            list.addAll(newData)
            postListUpdate(id, interval, newData as ArrayList<TimeStamp>)
        } else {
            // Only the first pushed candle is compared. With a cached last timestamp of 1000, a
            // pushed 1000 replaces that candle and sends one update. A pushed 1060 appends every
            // pushed candle, and a pushed 940 is dropped without notifying anyone.
            val lastTs = newData[0].timestamp
            val oldLastTs = list.last().timestamp
            if (lastTs == oldLastTs) {
                list[list.lastIndex] = newData[0]
                postSingleUpdate(id, interval, newData[0])
            } else if (lastTs > oldLastTs) {
                list.addAll(newData)
                postListUpdate(id, interval, newData as ArrayList<TimeStamp>)
            }
        }
    }

    private class ListUpdateTask(
        private val interval: CandleInterval,
        private val id: Int,
        private val list: ArrayList<TimeStamp>
    ) : Runnable {
        override fun run() {
            // Listeners receive the pushed batch, not the cached list, although both hold the same
            // candle objects.
            for (listener in ContractEventBus.INSTANCE.getKlineListeners()) {
                listener.onKlineListUpdated(interval, id, list)
            }
        }
    }

    private class SingleUpdateTask(
        private val interval: CandleInterval,
        private val id: Int,
        private val item: TimeStamp
    ) : Runnable {
        override fun run() {
            for (listener in ContractEventBus.INSTANCE.getKlineListeners()) {
                listener.onKlineUpdated(interval, id, item)
            }
        }
    }
}
