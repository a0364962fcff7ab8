/*
 * Keeps one process-wide instance that tracks which networks with internet capability are up. init
 * sets isConnected from the active network and registers a callback. Each availability change is
 * posted to the main thread, where the set of up networks is updated. Listeners hear only of a
 * flip between connected and disconnected, not of every network change.
 */
package com.selvolio.chainup.new_version.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the device's connectivity (from init, which the application calls) and tells the
 * registered listeners on the main thread when the state changes.
 */
class NetworkManager private constructor() {
    private val listeners = CopyOnWriteArrayList<NetworkListener>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Touched only inside handler.post, so only on the main thread; connected means this set is
     * not empty.
     */
    private val networks = HashSet<Network>()
    /**
     * Reads true until init runs; after that it changes only when the set goes from empty to
     * non-empty or back.
     */
    var isConnected = true
        private set

    fun init(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        isConnected = cm.activeNetworkInfo?.isConnected == true
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        cm.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update(network, true)

            override fun onLost(network: Network) = update(network, false)
        })
    }

    private fun update(network: Network, available: Boolean) {
        handler.post {
            // With wifi and mobile both up and wifi then lost, the set still holds mobile, so no
            // event fires.
            if (available) networks.add(network) else networks.remove(network)
            val connected = networks.isNotEmpty()
            if (connected != isConnected) {
                isConnected = connected
                for (listener in listeners) {
                    listener.onStateChanged(connected)
                    if (connected) listener.onConnected() else listener.onDisconnected()
                }
            }
        }
    }

    fun registerListener(listener: NetworkListener) {
        // A listener already registered is not added a second time, so it is not told twice.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterListener(listener: NetworkListener) {
        listeners.remove(listener)
    }

    companion object {
        private val instance = NetworkManager()

        @JvmStatic
        fun getInstance(): NetworkManager = instance
    }
}
