package com.selvolio.chainup.home

import android.os.Handler
import android.os.Looper
import com.selvolio.chainup.net.api.ApiUrls
import com.selvolio.chainup.util.LogUtil
import lib.ws.core.common.GzipUtils
import org.java_websocket.client.WebSocketClient
import org.java_websocket.enums.ReadyState
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's shared market socket (ApiUrls.socketAddress). Messages sent while it is not open wait
 * and go out once it opens; a closing or closed socket opens again on the next send. Frames are
 * gzip JSON: a {"ping": n} is answered with {"pong": n}, every other message goes to the listeners
 * on the main thread. A channel's unsub is not sent while another registered listener holds that
 * channel.
 */
class ChannelManager private constructor() {

    /** Receives each market message (a JSON object with "channel" and "tick" or "data"). */
    interface ConfirmCallback {
        fun onJsonUpdate(json: JSONObject)
    }

    private val listeners = CopyOnWriteArraySet<ConfirmCallback>()
    private val held = ConcurrentHashMap<ConfirmCallback, Set<String>>()
    private val pending = ArrayList<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var client: WebSocketClient? = null

    fun addListener(callback: ConfirmCallback) {
        listeners.add(callback)
    }

    fun removeListener(callback: ConfirmCallback) {
        listeners.remove(callback)
        held.remove(callback)
    }

    /** Records the channels that a registered listener holds. */
    fun hold(callback: ConfirmCallback, channels: Collection<String>) {
        held[callback] = channels.toSet()
    }

    @Synchronized
    fun sendMessage(message: String) {
        val json = JSONObject(message)
        val channel = json.optJSONObject("params")?.optString("channel")
        if (json.optString("event") == "unsub" && held.values.any { channel in it }) return
        val socket = client
        if (socket != null && socket.isOpen) {
            socket.send(message)
        } else {
            pending.add(message)
            connect()
        }
    }

    fun send(messages: List<Any>) {
        messages.forEach { sendMessage(it.toString()) }
    }

    @Synchronized
    private fun connect() {
        val socket = client
        if (socket != null && socket.readyState == ReadyState.NOT_YET_CONNECTED) return
        client = object : WebSocketClient(URI(ApiUrls.socketAddress)) {
            override fun onOpen(handshakedata: ServerHandshake?) {
                synchronized(this@ChannelManager) {
                    pending.forEach { send(it) }
                    pending.clear()
                }
            }

            override fun onMessage(message: String?) {
                message?.let { receive(this, it) }
            }

            override fun onMessage(bytes: ByteBuffer) {
                GzipUtils.uncompress(bytes.array())?.let { receive(this, it) }
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                LogUtil.d("ChannelManager", "closed: $code $reason")
            }

            override fun onError(ex: Exception?) {
                LogUtil.d("ChannelManager", "error: $ex")
            }
        }.apply { connect() }
    }

    private fun receive(socket: WebSocketClient, text: String) {
        val json = try {
            JSONObject(text)
        } catch (e: org.json.JSONException) {
            return
        }
        if (json.has("ping")) {
            socket.send(JSONObject().put("pong", json.get("ping")).toString())
            return
        }
        mainHandler.post { listeners.forEach { it.onJsonUpdate(json) } }
    }

    companion object {
        private val instance = ChannelManager()

        @JvmStatic
        fun getInstance(): ChannelManager = instance
    }
}
