/*
 * Keeps one shared OkHttp WebSocket to the base URL from ApiPaths, and reconnects, authenticates
 * and re-subscribes it as needed. All timing runs through a main-looper Handler. The constructor
 * schedules reconnectRunnable, which calls connect. The listener's onOpen then stores the socket,
 * sends auth when a user id exists, replays the stored topics and starts the heartbeat. Incoming
 * non-pong text goes to PushMessageHandler and handleAuthResult. The topics list is shared state
 * that the subscription methods edit even while offline, so onOpen can replay them.
 */
package app.websocket

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.contract.ContractSdk
import app.futures.util.CipherUtil
import app.futures.util.NetworkUtils
import app.kline.cache.PushMessageHandler
import app.contract.log.Logger
import app.net.ApiPaths
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Built only through getInstance, which creates it on the first call and returns that same object
 * afterwards.
 */
class WsManager private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds entries shaped like "theme" or "theme:arg". addTopic keeps them free of duplicates,
     * and resubscribeAll sends them again after each open.
     */
    private val topics = ArrayList<String>()
    private var url: String = ""
    private var client: OkHttpClient
    /**
     * Counts connect calls since the last reset. onOpen and disconnect (when a socket exists) set
     * it back to 0; onOpen uses it to decide on the callback, and onFailure uses it to stop
     * retrying.
     */
    private var connectCount = 0
    private var userAgent = "android"
    private var callback: Callback? = null
    private var socket: WebSocket? = null
    /**
     * Goes up by one on each heartbeat tick and drops back to 0 on any received message, open,
     * connect or disconnect.
     */
    private var missedPings = 0 // 未收到ping回复的次数
    private val pingMessage = "{\"action\":\"ping\"}"
    private var authenticated = false
    /**
     * Remembers the socket that disconnect cancelled, so a failure reported for that socket
     * afterwards doesn't start another disconnect and reconnect cycle.
     */
    @Volatile
    private var closedSocket: WebSocket? = null
    private val reconnectRunnable = object : Runnable {
        override fun run() {
            try {
                // Connects only when no socket is stored, so a stale posted run does nothing once
                // a connection is up.
                if (socket == null) {
                    connect()
                }
            } catch (e: Exception) {
                Logger.info("WsContract", "reconnect Exception:  $e")
            }
        }
    }
    private val heartbeatRunnable: Runnable = object : Runnable {
        override fun run() {
            sendPing()
            // With 5000 ms between ticks, the count passes 3 only after several ticks with no
            // message at all, and then the link is dropped.
            if (missedPings > 3) {
                Logger.info("WsContract", "发送心跳后，超过15秒没收到消息:")
                disconnect()
                // disconnect clears the socket, so the else branch below also calls
                // scheduleReconnect(1). That call removes this pending post and replaces it,
                // leaving one reconnect queued.
                scheduleReconnect(1)
            }
            if (isSocketOpen()) {
                // The loop keeps itself alive only while a socket is stored; disconnect removes
                // any pending tick.
                mainHandler.postDelayed(this, 5000)
                missedPings++
            } else {
                scheduleReconnect(1)
            }
        }
    }

    init {
        loadUrl()
        try {
            // Uses the platform http.agent value when present; otherwise "android" stays as the
            // User-Agent prefix.
            val anentStr = System.getProperty("http.agent")
            if (anentStr != null) {
                userAgent = anentStr
            }
        } catch (ignored: Exception) {
        }
        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS)
        clientBuilder.readTimeout(10, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS)
        client = clientBuilder.build()
        // The first connection attempt comes 2 seconds after construction, and only if
        // scheduleReconnect's network and subscription checks pass.
        scheduleReconnect(2)
    }

    /**
     * 断开连接，并停止心跳和重连任务
     */
    @Synchronized
    fun disconnect() {
        try {
            // These flags are reset on every call, even when there is no socket to close.
            missedPings = 0
            authenticated = false
            if (socket != null) {
                // Pending reconnect and heartbeat posts are removed so an old tick can't act on
                // the next socket. Callers such as onClosed and onFailure schedule their own
                // reconnect afterwards.
                mainHandler.removeCallbacks(reconnectRunnable)
                mainHandler.removeCallbacks(heartbeatRunnable)
                // This is set before cancel so that onFailure can recognise the callback for this
                // socket and ignore it.
                closedSocket = socket
                socket?.cancel()
                val isCanceled = socket?.close(1000, "主动取消")
                Logger.info("WsContract", "ws 取消:$isCanceled")
                socket = null
                // The count is reset only when a socket existed. After failed attempts that never
                // opened, it keeps climbing toward the limit in onFailure.
                connectCount = 0
            }
        } catch (e: Exception) {
            Logger.warn("WsContract", "disconnect:" + e.message)
        }
    }

    /**
     * websocket是否已经连上，且已经认证成功
     */
    val isReady: Boolean
        get() = isSocketOpen() && authenticated && ContractSdk.instance.hasUserId()

    /**
     * websocket是否已经连上
     */
    fun isSocketOpen(): Boolean {
        // Reports only whether onOpen has stored a socket that disconnect hasn't cleared yet.
        return socket != null
    }

    fun scheduleReconnect(afterSeconds: Int) {
        try {
            // With no network or no subscriptions, nothing is queued. A later call has to restart
            // the cycle.
            if (!NetworkUtils.isNetworkAvailable(ContractSdk.instance.getApplication())) {
                return
            }
            if (!ContractSdk.instance.hasSubscriptions()) {
                Logger.info("WsContract", "APP没在前台，不重连")
                return
            }
            // Removing the pending post first keeps at most one reconnect queued. The delay is in
            // seconds, so 2 becomes 2000 ms.
            mainHandler.removeCallbacks(reconnectRunnable)
            mainHandler.postDelayed(reconnectRunnable, afterSeconds.toLong() * 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds {"action":action,"args":[args]} and leaves out "args" when args is null or empty. It
     * drops the message silently when no socket is stored.
     */
    private fun sendAction(action: String, args: String?) {
        val message = JSONObject()
        try {
            message.put("action", action)
            if (!TextUtils.isEmpty(args)) {
                val jsonArray = JSONArray()
                jsonArray.put(args)
                message.put("args", jsonArray)
            }
            if (!isSocketOpen()) {
                return
            }
            Logger.info("WsContract", "sendData LogicWebSocket :$message")
            socket!!.send(message.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 心跳。
     */
    private fun sendPing() {
        if (socket == null || !isSocketOpen()) {
            return
        }
        Logger.info("WsContract", "send count:$missedPings;$pingMessage")
        socket!!.send(pingMessage)
    }

    /**
     * A linear scan with TextUtils.equals, so a topic is added only once.
     */
    private fun addTopic(topic: String) {
        var isExit = false
        for (item in topics) {
            if (TextUtils.equals(item, topic)) {
                isExit = true
                break
            }
        }
        if (!isExit) {
            topics.add(topic)
        }
    }

    /**
     * The topic is removed only if the scan finds it first.
     */
    private fun removeTopic(topic: String) {
        var isExit = false
        for (item in topics) {
            if (TextUtils.equals(item, topic)) {
                isExit = true
                break
            }
        }
        if (isExit) {
            topics.remove(topic)
        }
    }

    private val listener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            // The socket is stored here rather than in connect, so isSocketOpen stays false until
            // the handshake has succeeded.
            socket = webSocket
            Log.d("WsContract", "Connected success $connectCount:$url   isLogin: " + ContractSdk.instance.hasUserId() + " : " + callback)
            // The first connect call raises the count to 1. A value of 2 or more means an earlier
            // attempt failed before this open, so the callback fires only for those reconnections.
            if (connectCount > 1) {
                //非首次连接
                if (callback != null) {
                    callback!!.onConnected()
                }
            }
            connectCount = 0
            missedPings = 0
            if (ContractSdk.instance.hasUserId()) {
                // Auth is sent before the topics are replayed. Its reply reaches handleAuthResult,
                // which adds the UserProperty subscription.
                sendAuth()
            }
            resubscribeAll()
            // The first heartbeat tick comes 10 s after opening, and later ticks come every 5 s.
            mainHandler.postDelayed(heartbeatRunnable, 10000)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            val message = String.format("onClosed! Code: %s Reason: %s", "$url ;$code", reason)
            Log.d("WsContract", message)
            disconnect()
            // The reconnect is scheduled after disconnect, because disconnect removes any pending
            // reconnect.
            scheduleReconnect(2)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            val message = String.format("onClosing! Code: %s Reason: %s", "$url ;$code", reason)
            Log.d("WsContract", message)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            Log.e("WsContract", "Error!", t)
            if (webSocket === closedSocket) return
            disconnect()
            // For example, after 21 connect attempts that never open (connectCount 21), no further
            // reconnect is scheduled.
            if (connectCount > 20) //大于20次就直接掉线，不再重连
                return
            scheduleReconnect(2)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // Any frame counts as a sign of life, including pong replies, which are matched by
            // substring and not parsed.
            missedPings = 0
            Logger.info("WsContract", "LogicWebSocket onMessage:$text")
            if (!text.contains("pong")) {
                val message = JSONObject(text)
                PushMessageHandler.handlePushMessage(message)
                handleAuthResult(message)
            }
        }
    }

    private fun loadUrl() {
        // Read once during construction, so later base-URL changes don't affect this instance.
        url = ApiPaths.INSTANCE.getBaseUrl()
    }

    private fun containsTopic(topic: String): Boolean {
        var isExit = false
        for (item in topics) {
            if (TextUtils.equals(item, topic)) {
                isExit = true
                break
            }
        }
        return isExit
    }

    private fun handleAuthResult(message: JSONObject) {
        try {
            val action = message.optString("action")
            // Only replies whose action is authenticate or cloud_access change the auth state;
            // other push messages leave it as it is.
            if (TextUtils.equals(action, "authenticate") || TextUtils.equals(action, "cloud_access")) {
                authenticated = message.optBoolean("success")
                if (!authenticated) {
                    // A rejected login is retried every 10 s for as long as replies keep failing.
                    mainHandler.postDelayed({ sendAuth() }, 10000) //10秒后重推登入
                } else {
                    // Passing args 0 gives the plain topic "UserProperty", which is also stored
                    // for replay.
                    sendSubscription("subscribe", "UserProperty", 0)
                }
            }
        } catch (ignored: JSONException) {
        }
    }

    /**
     * 重连后，重新订阅旧的topic。
     */
    private fun resubscribeAll() {
        for (topic in topics) {
            sendAction("subscribe", topic)
        }
    }

    /**
     *
     * @param action subscribe unsubscribe
     * @param theme 主题
     * @param args 订阅的主题参数
     */
    fun sendSubscription(action: String?, theme: String, args: Int) {
        // When args is above 0 it is appended to the theme. For example, theme "Depth" with args 5
        // gives "Depth:5"; args 0 or less keeps just "Depth".
        var str = theme
        str = if (args > 0) {
            "$theme:$args"
        } else {
            theme
        }
        // topics is updated before the socket check, so a subscription made offline is sent by
        // resubscribeAll on the next open. Other action strings leave topics unchanged but are
        // still sent.
        if (TextUtils.equals(action, "subscribe")) {
            addTopic(str)
        } else if (TextUtils.equals(action, "unsubscribe")) {
            // Unsubscribing from a topic that isn't stored returns without sending anything.
            if (!containsTopic(str)) {
                return
            }
            removeTopic(str)
        }
        val message = JSONObject()
        try {
            message.put("action", action)
            if (!TextUtils.isEmpty(theme)) {
                val jsonArray = JSONArray()
                jsonArray.put(str)
                message.put("args", jsonArray)
            }
            if (!isSocketOpen()) {
                return
            }
            Logger.info("WsContract", "sendData LogicWebSocket :$message")
            socket!!.send(message.toString())
        } catch (ignored: Exception) {
        }
    }

    /**
     * 发送多个订阅数据
     * @param action   subscribe  unsubscribe
     */
    fun sendSubscriptions(action: String?, theme: String, args: List<Int>?) {
        // Each non-zero item becomes theme:item. For example, subscribing "Kline" with [0,1,3]
        // sends args ["Kline:1","Kline:3"] and stores both.
        val message = JSONObject()
        try {
            message.put("action", action)
            if (!TextUtils.isEmpty(theme)) {
                val jsonArray = JSONArray()
                if (args != null && args.size > 0) {
                    for (item in args) {
                        if (item == 0) {
                            continue
                        }
                        val arg = "$theme:$item"
                        if (TextUtils.equals(action, "subscribe")) {
                            addTopic(arg)
                        } else if (TextUtils.equals(action, "unsubscribe")) {
                            // Items that aren't stored are skipped on unsubscribe. If all of them
                            // are skipped, "args" is never put and the message carries only the
                            // action.
                            if (!containsTopic(arg)) {
                                continue
                            }
                            removeTopic(arg)
                        }
                        jsonArray.put(arg)
                        message.put("args", jsonArray)
                    }
                } else {
                    // A null or empty list sends the bare theme and leaves topics unchanged.
                    jsonArray.put(theme)
                    message.put("args", jsonArray)
                }
            }
            if (!isSocketOpen()) {
                return
            }
            Logger.info("WsContract", "sendData LogicWebSocket :$message")
            socket?.send(message.toString())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Needs a stored socket and a user id. The reply is handled by handleAuthResult.
     */
    fun sendAuth() {
        if (socket == null || !isSocketOpen()) {
            return
        }
        if (!ContractSdk.instance.hasUserId()) return
        val accountId = ContractSdk.instance.getUserId()
        // This is the current millisecond time multiplied by 1000. It is sent as a string and also
        // goes into both signatures.
        val expire = System.currentTimeMillis() * 1000
        val message = JSONObject()
        val isCloud = ContractSdk.instance.isCloud
        try {
            if (isCloud) {
                val account = ContractSdk.instance.getCurrentUser()
                message.put("action", "cloud_access")
                // Cloud accounts without an access key return here and send no auth.
                if (TextUtils.isEmpty(account.getAccessKey())) {
                    Logger.warn("WsContract", "配置错误，合约云商户，需传入accessKey")
                    return
                }
                // The signature is the MD5 hex of the account id concatenated with expire. The
                // args order is access key, platform, version, signature, expire, secret key.
                val signStr = CipherUtil.getInstance().md5Hex(accountId + expire)
                val args = JSONArray()
                args.put(account.getAccessKey())
                args.put("Android")
                args.put(NetworkUtils.getVersionName(ContractSdk.instance.getApplication()!!))
                args.put(signStr)
                args.put(expire.toString())
                args.put(account.getSecretKey())
                message.put("args", args)
            } else {
                message.put("action", "authenticate")
                val encrypted = CipherUtil.getInstance().encryptAes(
                    accountId, ContractSdk.instance.getNetworkConfig()!!.getApiKey(), expire.toString()
                )
                // Only the first 64 characters of the encrypted output are sent as the signature.
                val sign = encrypted.substring(0, 64)
                val jsonArray = JSONArray()
                val channel = ContractSdk.instance.getCurrentUser().getChannel()
                // An empty channel is replaced with "APP".
                jsonArray.put(if (TextUtils.isEmpty(channel)) "APP" else channel)
                jsonArray.put("android")
                jsonArray.put(NetworkUtils.getVersionName(ContractSdk.instance.getApplication()!!))
                jsonArray.put(sign)
                jsonArray.put(expire.toString())
                message.put("args", jsonArray)
            }
            if (!isSocketOpen()) {
                return
            }
            // 认证参数含签名和密钥，日志中只记录action
            Logger.info("WsContract", "认证:" + message.optString("action"))
            socket!!.send(message.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.info("WsContract", "认证:$e")
        }
    }

    @Synchronized
    fun connect() {
        // Both flags are reset so that the heartbeat and isReady start fresh for the new
        // connection.
        missedPings = 0
        authenticated = false
        if (socket != null) {
            // Any existing socket is cancelled first, so only one live socket is tracked.
            socket!!.cancel()
        }
        val signBuilder = Request.Builder()
        signBuilder.url(url)
        signBuilder.addHeader(ApiPaths.INSTANCE.getHeaderValue("-Ver"), NetworkUtils.getVersionName(ContractSdk.instance.getApplication()!!))
        signBuilder.addHeader(ApiPaths.INSTANCE.getHeaderValue("-Dev"), "Android")
        signBuilder.addHeader("User-Agent", "$userAgent;app-ver:" + NetworkUtils.getVersionName(ContractSdk.instance.getApplication()!!))
        val request = signBuilder.build()
        // The connection opens asynchronously. Its outcome arrives through listener, which is
        // where socket gets set.
        client.newWebSocket(request, listener)
        Log.d("WsContract", "connect count: " + connectCount + " " + url)
        // The count goes up after each attempt and is read by onOpen and onFailure.
        connectCount++
    }

    /**
     * onConnected is called from onOpen only when the open follows more than one connect call.
     */
    interface Callback {
        fun onConnected()
    }

    companion object {
        private var instance: WsManager? = null

        fun getInstance(): WsManager {
            if (instance == null) {
                instance = WsManager()
            }
            return instance!!
        }
    }
}
