// Part of the stand-in exchange server: the market socket that the app's trade and market screens
// subscribe to. The app sends {"event": "sub" | "unsub" | "req", "params": {"channel", "cb_id"}};
// channels are market_<symbol>_ticker, market_<symbol>_depth_step<n> and
// market_<symbol>_trade_ticker. Every frame the server sends is gzip-compressed JSON: the
// subscribed channels' {channel, ts, tick} every second, computed from State's markets and orders
// (the deals channel: only the deals made since the last frame, none at all without new ones), and
// {"ping": ts} every five seconds, which the app answers with "pong". A "req" is answered once with
// {channel, event_rep, cb_id, data}: for the deals channel the latest deals.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class MarketSocket implements SocketServer.Handler {
    private static final Pattern CHANNEL = Pattern.compile("market_([a-z0-9]+)_(ticker|depth_step\\d+|trade_ticker)");

    private final State state;
    /** conn -> subscribed channel -> the id of the last deal made when it was last sent. */
    private final Map<WebSocket, Map<String, Long>> subscriptions = new ConcurrentHashMap<>();
    private long ticks;

    MarketSocket(ExchangeServer server) {
        this.state = server.state;
        server.socket.route("/market", this);
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-market-socket");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::push, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket conn) {
        subscriptions.put(conn, new ConcurrentHashMap<>());
    }

    @Override
    public void onClose(WebSocket conn) {
        subscriptions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        try (GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(bytes.array()))) {
            onMessage(conn, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException notGzip) {
            onMessage(conn, new String(bytes.array(), StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if (text.contains("pong")) return;
        JsonObject msg;
        try {
            msg = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        String event = msg.has("event") ? msg.get("event").getAsString() : "";
        JsonObject params = msg.has("params") ? msg.getAsJsonObject("params") : new JsonObject();
        String channel = params.has("channel") ? params.get("channel").getAsString() : "";
        Map<String, Long> subs = subscriptions.get(conn);
        if (subs == null) return;
        if (event.equals("unsub")) {
            subs.remove(channel);
            return;
        }
        JsonObject tick;
        long lastDeal;
        synchronized (state) {
            tick = tick(channel, event.equals("sub") ? Long.MAX_VALUE : 0);
            lastDeal = state.trades.size();
        }
        if (tick == null) return;
        if (event.equals("sub")) {
            subs.put(channel, lastDeal);
            if (!tick.has("data")) send(conn, frame(channel, tick));
        } else if (event.equals("req")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("channel", channel);
            reply.addProperty("ts", System.currentTimeMillis());
            reply.addProperty("event_rep", "rep");
            if (params.has("cb_id")) reply.add("cb_id", params.get("cb_id"));
            reply.add("data", tick.has("data") ? tick.get("data") : tick);
            send(conn, reply);
        }
    }

    /** Each second the subscribed channels; each fifth second a ping. */
    private void push() {
        boolean ping = ++ticks % 5 == 0;
        subscriptions.forEach((conn, subs) -> {
            if (!conn.isOpen()) return;
            for (Map.Entry<String, Long> sub : subs.entrySet()) {
                JsonObject tick;
                synchronized (state) {
                    tick = tick(sub.getKey(), sub.getValue());
                    sub.setValue((long) state.trades.size());
                }
                if (tick != null && !(tick.has("data") && tick.getAsJsonArray("data").size() == 0)) send(conn, frame(sub.getKey(), tick));
            }
            if (ping) {
                JsonObject p = new JsonObject();
                p.addProperty("ping", System.currentTimeMillis());
                send(conn, p);
            }
        });
    }

    private static JsonObject frame(String channel, JsonObject tick) {
        JsonObject f = new JsonObject();
        f.addProperty("channel", channel);
        f.addProperty("ts", System.currentTimeMillis());
        f.add("tick", tick);
        return f;
    }

    /** The channel's data from the state (deals: those after the given deal id), or null for a channel of no market here. */
    JsonObject tick(String channel, long afterDeal) {
        Matcher m = CHANNEL.matcher(channel);
        if (!m.matches()) return null;
        State.Market market = state.markets.get(m.group(1));
        if (market == null) return null;
        String kind = m.group(2);
        if (kind.equals("ticker")) return ticker(market);
        if (kind.equals("trade_ticker")) return trades(market, afterDeal);
        return depth(market);
    }

    /** A market's 24 h ticker, as the socket pushes it. */
    static JsonObject ticker(State.Market m) {
        JsonObject t = new JsonObject();
        t.addProperty("open", m.open.toPlainString());
        t.addProperty("close", m.last.toPlainString());
        t.addProperty("high", m.high.toPlainString());
        t.addProperty("low", m.low.toPlainString());
        t.addProperty("vol", m.vol.toPlainString());
        t.addProperty("amount", m.vol.multiply(m.last).toPlainString());
        t.addProperty("rose", m.rose().toPlainString());
        return t;
    }

    /** The open orders' remaining volume by price: asks up from the lowest, buys down from the highest. */
    private JsonObject depth(State.Market m) {
        TreeMap<BigDecimal, BigDecimal> asks = new TreeMap<>();
        TreeMap<BigDecimal, BigDecimal> buys = new TreeMap<>(Comparator.reverseOrder());
        for (State.Order o : state.orders) {
            BigDecimal left = o.volume.subtract(o.dealVolume);
            if (!o.symbol.equals(m.symbol) || !SpotApi.isOpen(o) || left.signum() <= 0) continue;
            (o.side.equalsIgnoreCase("BUY") ? buys : asks).merge(o.price, left, BigDecimal::add);
        }
        JsonObject t = new JsonObject();
        t.add("asks", levels(asks));
        t.add("buys", levels(buys));
        return t;
    }

    private static JsonArray levels(TreeMap<BigDecimal, BigDecimal> book) {
        JsonArray a = new JsonArray();
        book.forEach((price, vol) -> {
            JsonArray level = new JsonArray();
            level.add(price.toPlainString());
            level.add(vol.toPlainString());
            a.add(level);
        });
        return a;
    }

    /** The market's latest 20 deals after the given deal id, newest first, each with its taker's side. */
    private JsonObject trades(State.Market m, long afterDeal) {
        JsonArray data = new JsonArray();
        for (int i = state.trades.size() - 1; i >= 0 && state.trades.get(i).id > afterDeal && data.size() < 20; i--) {
            State.Trade d = state.trades.get(i);
            if (!d.symbol.equals(m.symbol)) continue;
            JsonObject t = new JsonObject();
            t.addProperty("id", d.id);
            t.addProperty("side", d.takerSide);
            t.addProperty("price", d.price.toPlainString());
            t.addProperty("vol", d.volume.toPlainString());
            t.addProperty("amount", d.price.multiply(d.volume).toPlainString());
            t.addProperty("ts", d.time);
            t.addProperty("ds", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(d.time)));
            data.add(t);
        }
        JsonObject t = new JsonObject();
        t.add("data", data);
        return t;
    }

    private static void send(WebSocket conn, JsonObject msg) {
        if (!conn.isOpen()) return;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
            gz.write(msg.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        conn.send(buf.toByteArray());
    }
}
