/*
 * Holds the latest order-book depth as two in-place lists, bids sorted by descending price and
 * asks by ascending price, behind a lazily created shared instance. updateFromJson parses the
 * "tick" object through KlineDepth, clears and refills both lists, sorts them, then calls
 * onDepthChanged on every registered listener. Calls are throttled: updates within
 * minIntervalMillis of the last notification share one delayed notification on a daemon thread.
 * Every public instance method and notifyPending lock the instance, so listener callbacks run
 * under that lock on either the updating thread or the depth-notify thread. Getters return the
 * live lists, not copies.
 */
package com.selvolio.chainup.new_version.view.depth

import com.selvolio.chainup.bean.DepthBean
import com.selvolio.chainup.bean.KlineDepth
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class DepthDataManager {

    /**
     * Cleared and refilled in place by updateFromJson, so a list obtained from getBids reflects
     * later updates; getBids recreates it if null.
     */
    private var bids: ArrayList<DepthBean>? = ArrayList()
    private var asks: ArrayList<DepthBean>? = ArrayList()
    private val listeners = mutableListOf<DepthUpdateListener>()
    private val minIntervalMillis = 100
    /**
     * Starts at zero, so the first update always notifies immediately.
     */
    private var lastNotifyTime: Long = 0
    private val notifyScheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "depth-notify").apply { isDaemon = true } }
    /**
     * True while a delayed notification is scheduled, so a burst of updates schedules only one.
     */
    private var pendingNotify = false

    companion object {
        @Volatile
        private var instance: DepthDataManager? = null
        fun getInstance(): DepthDataManager? {
            if (instance == null) {
                synchronized(DepthDataManager::class.java) {
                    if (instance == null) {
                        instance = DepthDataManager()
                    }
                }
            }
            return instance
        }
    }

    interface DepthUpdateListener {
        fun onDepthChanged()
    }

    @Synchronized
    fun addListener(listener: DepthUpdateListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: DepthUpdateListener) {
        listeners.remove(listener)
    }

    @Synchronized
    private fun notifyPending() {
        pendingNotify = false
        lastNotifyTime = System.currentTimeMillis()
        listeners.forEach { it.onDepthChanged() }
    }

    @Synchronized
    fun getBids(): ArrayList<DepthBean> {
        if (bids == null){
            bids = ArrayList<DepthBean>()
        }
        return bids!!
    }

    @Synchronized
    fun getAsks(): ArrayList<DepthBean> {
        if (asks == null){
            asks = ArrayList<DepthBean>()
        }
        return asks!!
    }

    @Synchronized
    fun updateFromJson(jsonObject: JSONObject) {
        val tickObject = jsonObject.optJSONObject("tick") ?: return
        try {
            val depth = KlineDepth()
            depth.fromJson(tickObject)
            val bidsData = depth.bids as ArrayList<DepthBean>
            val asksData = depth.asks as ArrayList<DepthBean>

            getAsks().clear()
            getBids().clear()

            getAsks().addAll(asksData)
            getBids().addAll(bidsData)

            sortDepths()


            // 距上次通知不足最小间隔时延后到间隔结束再通知
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastNotifyTime < minIntervalMillis) {
                if (!pendingNotify) {
                    pendingNotify = true
                    // Example: a last notification at 1000 ms and an update at 1030 ms give a 70
                    // ms delay, so listeners fire near 1100 ms.
                    val delay = minIntervalMillis - (currentTimeMillis - lastNotifyTime)
                    notifyScheduler.schedule({ notifyPending() }, delay, TimeUnit.MILLISECONDS)
                }
                return
            }
            lastNotifyTime = currentTimeMillis

            listeners.forEach { it.onDepthChanged() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 排序
    private fun sortDepths() {
        getBids().let { bids ->
            if (bids.size > 1) {
                bids.sortWith(compareByDescending { it.price.toDouble() })
            }
        }

        getAsks().let { asks ->
            if (asks.size > 1) {
                asks.sortWith(compareBy { it.price.toDouble() })
            }
        }
    }

}
