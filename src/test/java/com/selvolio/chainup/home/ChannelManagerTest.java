/*
 * Runs the shared market socket against a local WebSocketServer on a free loopback port. On open
 * the server sends a gzipped ping, and for every text frame containing "sub" it answers with a
 * gzipped btcusdt ticker. The test points ApiUrls.socketAddress at that server and closes
 * ChannelManager's existing client through reflection, so the next use connects there. It then
 * subscribes a single row through MarketSubscriptionManager and checks three things: the client's
 * two text frames, the row index the callback finds, and the close price written into the row. A
 * finally block removes the listener, stops the server and restores the address.
 */
package com.selvolio.chainup.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvolio.chainup.home.socket.MarketSubscriptionManager;
import com.selvolio.chainup.net.api.ApiUrls;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/** The shared market socket: gzip frames unzipped for the listeners, a ping answered with pong. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * Closing the GZIPOutputStream through try-with-resources writes the gzip trailer, so
     * toByteArray returns a complete stream and not a truncated one.
     */
    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void aTickerFrameReachesItsRowAndAPingIsAnsweredWithPong() throws Exception {
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        CountDownLatch started = new CountDownLatch(1);
        // Port 0 lets the operating system pick a free port, which getPort reports once the server
        // has started.
        WebSocketServer socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
                try {
                    // A byte array goes out as a binary frame, so the client has to unzip it
                    // before it can answer the ping.
                    conn.send(gzip("{\"ping\":42}"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            @Override public void onMessage(WebSocket conn, String message) {
                heard.add(message);
                // Only a subscription gets the ticker reply, so the pong that lands in the queue
                // gets no answer.
                if (!message.contains("\"sub\"")) return;
                try {
                    conn.send(gzip("{\"channel\":\"market_btcusdt_ticker\",\"tick\":{\"close\":\"9.5\",\"rose\":\"0.01\"}}"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() {
                started.countDown();
            }
        };
        socket.start();
        // Waiting for onStart means the server is bound before its port is read into the address.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // The original address is kept here and put back in the finally block, so later tests in
        // the same JVM connect where they did before.
        String address = ApiUrls.socketAddress;
        ApiUrls.socketAddress = "ws://127.0.0.1:" + socket.getPort() + "/market";
        // The shared socket that an earlier screen of this JVM opened closes, so the next message
        // connects to this server.
        java.lang.reflect.Field client = ChannelManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Object open = client.get(ChannelManager.getInstance());
        // closeBlocking returns only after the old connection has closed, so the subscription
        // below has to open a new client to this server.
        if (open != null) ((org.java_websocket.client.WebSocketClient) open).closeBlocking();
        List<JSONObject> rows = Collections.singletonList(new JSONObject("{symbol:'btcusdt',name:'BTC/USDT'}"));
        // -1 stands for "no update yet", and the loop further down polls on it.
        int[] updated = {-1};
        // The callback stores the position in rows of the row that the incoming JSON refers to.
        ChannelManager.ConfirmCallback callback = json -> updated[0] = MarketSubscriptionManager.findIndex(rows, json, null);
        try {
            MarketSubscriptionManager.subscribe(rows, callback);
            // The pong and the subscription may arrive in either order, so both frames are taken
            // and checked with contains instead of by position.
            String first = heard.poll(10, TimeUnit.SECONDS);
            String second = heard.poll(10, TimeUnit.SECONDS);
            List<String> messages = Arrays.asList(first, second);
            assertTrue(messages.toString(), messages.contains("{\"pong\":42}"));
            assertTrue(messages.toString(), messages.contains(
                    "{\"event\":\"sub\",\"params\":{\"cb_id\":\"btcusdt\",\"channel\":\"market_btcusdt_ticker\"}}"));
            // Each pass drains the main looper so that work queued there can run, until the
            // callback sets an index or 10 seconds pass.
            for (long end = System.currentTimeMillis() + 10000; updated[0] < 0 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, updated[0]);
            // The ticker's close value has been written into the row's own JSONObject.
            assertEquals("9.5", rows.get(0).optString("close"));
        } finally {
            // The listener is removed even when an assertion fails, so no later ticker calls this
            // test's callback.
            ChannelManager.getInstance().removeListener(callback);
            socket.stop(1000);
            ApiUrls.socketAddress = address;
        }
    }
}
