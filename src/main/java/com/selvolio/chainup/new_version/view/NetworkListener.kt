package com.selvolio.chainup.new_version.view

/**
 * Hears the device's network state from NetworkManager: every change, then connected or
 * disconnected.
 */
interface NetworkListener {
    fun onStateChanged(connected: Boolean)

    fun onConnected()

    fun onDisconnected()
}
