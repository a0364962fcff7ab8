// Part of the stand-in exchange server: the futures market that the futures SDK (app.contract)
// calls. REST under /futures/ in the SDK's own reply shape ({errno, message, data}, errno "OK" on
// success; the user is the one in the "<prefix>-uid" header), and the socket at /futures: topics
// Ticker, OrderBook500, Trade, QuoteBin<period> and UserProperty, sign-in by authenticate or
// cloud_access. Orders rest in the book; there is no matching.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FuturesApi implements SocketServer.Handler {
    /** The key that signs the socket's authenticate (the app's sdk_socket_key). */
    static final String SOCKET_KEY = "futuresStandIn16";

    public final FuturesState state = new FuturesState();
    /** Each open futures socket: its topics. */
    private final Map<WebSocket, Set<String>> topics = new HashMap<>();

    private interface Path {
        JsonObject answer(Map<String, String> q, String uid) throws ExchangeServer.Failure;
    }

    private final Map<String, Path> paths = new HashMap<>();

    public FuturesApi(ExchangeServer server, HttpServer http) {
        http.createContext("/futures/", this::handle);
        server.socket.route("/futures", this);
        paths.put("instruments", (q, uid) -> list("instruments", q, in -> state.instrumentJson(in)));
        paths.put("tickers", (q, uid) -> list("tickers", q, in -> state.tickerJson(in)));
        paths.put("depth", (q, uid) -> state.depthJson(instrument(q), num(q, "count", 0)));
        paths.put("accounts", (q, uid) -> wrap("accounts", state.accountsJson(user(uid))));
        paths.put("userPositions", (q, uid) -> positions(q, user(uid)));
        paths.put("userOrders", (q, uid) -> orders(q, user(uid), false));
        paths.put("userPlanOrders", (q, uid) -> orders(q, user(uid), true));
    }

    // ---- REST ----

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/futures/".length());
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String uid = null;
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase().endsWith("-uid") && !h.getValue().isEmpty()) uid = h.getValue().get(0);
        }
        JsonObject reply = new JsonObject();
        Path path = paths.get(name);
        try {
            if (path == null) throw new ExchangeServer.Failure("NOT_FOUND", "No such path: " + name);
            JsonObject data;
            synchronized (state) {
                data = path.answer(q, uid);
            }
            reply.addProperty("errno", "OK");
            reply.addProperty("message", "success");
            reply.add("data", data);
        } catch (ExchangeServer.Failure f) {
            reply.addProperty("errno", f.code);
            reply.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("errno", "INTERNAL");
            reply.addProperty("message", String.valueOf(e));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject wrap(String key, JsonArray list) {
        JsonObject j = new JsonObject();
        j.add(key, list);
        return j;
    }

    private static int num(Map<String, String> q, String name, int fallback) throws ExchangeServer.Failure {
        String v = q.get(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ExchangeServer.Failure("INVALID_PARAM", "Not a number: " + name);
        }
    }

    private String user(String uid) throws ExchangeServer.Failure {
        if (uid == null || !state.accounts.containsKey(uid)) throw new ExchangeServer.Failure("FORBIDDEN", "Please log in first");
        return uid;
    }

    private FuturesState.Instrument instrument(Map<String, String> q) throws ExchangeServer.Failure {
        FuturesState.Instrument in = state.instruments.get(num(q, "instrumentID", 0));
        if (in == null) throw new ExchangeServer.Failure("INSTRUMENT_NOT_EXIST", "No such instrument: " + q.get("instrumentID"));
        return in;
    }

    private interface ToJson {
        JsonObject of(FuturesState.Instrument in);
    }

    /** One instrument's item when instrumentID is given, else every instrument's. */
    private JsonObject list(String key, Map<String, String> q, ToJson toJson) throws ExchangeServer.Failure {
        JsonArray a = new JsonArray();
        if (q.containsKey("instrumentID")) {
            a.add(toJson.of(instrument(q)));
        } else {
            for (FuturesState.Instrument in : state.instruments.values()) a.add(toJson.of(in));
        }
        return wrap(key, a);
    }

    /** A page of a list: size 0 gives all of it from offset on. */
    private static JsonArray page(JsonArray all, Map<String, String> q) throws ExchangeServer.Failure {
        int offset = num(q, "offset", 0), size = num(q, "size", 0);
        JsonArray a = new JsonArray();
        for (int i = offset; i < all.size() && (size <= 0 || a.size() < size); i++) a.add(all.get(i));
        return a;
    }

    private JsonObject positions(Map<String, String> q, String uid) throws ExchangeServer.Failure {
        int id = q.containsKey("instrumentID") ? instrument(q).id : 0;
        int status = num(q, "status", 0);
        JsonArray all = new JsonArray();
        for (FuturesState.Position p : state.positions) {
            if (p.uid.equals(uid) && (id == 0 || p.instrumentId == id) && (status == 0 || p.status == status)) {
                all.add(state.positionJson(p));
            }
        }
        return wrap("positions", page(all, q));
    }

    /** Status 3 asks for the open orders, any other for the finished ones; newest first. */
    private JsonObject orders(Map<String, String> q, String uid, boolean plan) throws ExchangeServer.Failure {
        int id = instrument(q).id;
        boolean open = num(q, "status", 3) == 3;
        JsonArray all = new JsonArray();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            FuturesState.Order o = state.orders.get(i);
            if (o.uid.equals(uid) && o.instrumentId == id && o.plan == plan && o.isOpen() == open) {
                all.add(state.orderJson(o));
            }
        }
        return wrap("orders", page(all, q));
    }

    // ---- socket ----

    private void send(WebSocket conn, String group, Integer action, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("group", group);
        if (action != null) m.addProperty("action", action);
        m.add("data", data);
        conn.send(m.toString());
    }

    @Override
    public void onOpen(WebSocket conn) {
        synchronized (state) {
            topics.put(conn, new LinkedHashSet<>());
        }
    }

    @Override
    public void onClose(WebSocket conn) {
        synchronized (state) {
            topics.remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = m.has("action") ? m.get("action").getAsString() : "";
        JsonArray args = m.has("args") ? m.getAsJsonArray("args") : new JsonArray();
        synchronized (state) {
            switch (action) {
                case "ping":
                    conn.send("{\"action\":\"pong\"}");
                    break;
                case "subscribe":
                    for (JsonElement a : args) subscribe(conn, a.getAsString());
                    break;
                case "unsubscribe":
                    for (JsonElement a : args) topics.get(conn).remove(a.getAsString());
                    break;
                case "authenticate":
                case "cloud_access":
                    String uid = signedIn(action, args);
                    JsonObject r = new JsonObject();
                    r.addProperty("action", action);
                    r.addProperty("success", uid != null);
                    conn.send(r.toString());
                    break;
                default:
            }
        }
    }

    /** Records the topic and sends what it holds now. */
    private void subscribe(WebSocket conn, String topic) {
        topics.get(conn).add(topic);
        int colon = topic.indexOf(':');
        if (colon < 0) return;
        FuturesState.Instrument in;
        try {
            in = state.instruments.get(Integer.parseInt(topic.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return;
        }
        if (in == null) return;
        String name = topic.substring(0, colon);
        if (name.equals("Ticker")) send(conn, topic, null, state.tickerJson(in));
        else if (name.equals("OrderBook500")) send(conn, topic, 1, state.depthJson(in, 0));
        else if (name.equals("Trade")) send(conn, topic, 1, state.tradesJson(in));
        else if (name.startsWith("QuoteBin")) {
            String period = name.substring("QuoteBin".length());
            long unit = period.endsWith("m") ? 60_000L : period.endsWith("h") ? 3_600_000L
                    : period.endsWith("d") ? 86_400_000L : period.endsWith("w") ? 604_800_000L : 0;
            if (unit > 0) {
                long n = Long.parseLong(period.substring(0, period.length() - 1));
                send(conn, topic, null, state.candlesJson(in, n * unit));
            }
        }
    }

    /**
     * The user that the sign-in names, or null. authenticate: [channel, device, version, sign,
     * expire], where sign is the hex of the user id's AES/CBC cipher (SOCKET_KEY, the expire as IV),
     * cut to 64 characters. cloud_access: [accessKey, device, version, sign, expire, secretKey],
     * where sign is the MD5 hex of user id + expire.
     */
    private String signedIn(String action, JsonArray args) {
        try {
            String sign = args.get(3).getAsString(), expire = args.get(4).getAsString();
            if (action.equals("cloud_access")) {
                for (String uid : state.accounts.keySet()) {
                    if (hex(MessageDigest.getInstance("MD5").digest((uid + expire).getBytes(StandardCharsets.UTF_8))).equals(sign)) return uid;
                }
                return null;
            }
            byte[] cipherText = new byte[sign.length() / 2];
            for (int i = 0; i < cipherText.length; i++) cipherText[i] = (byte) Integer.parseInt(sign.substring(2 * i, 2 * i + 2), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SOCKET_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(expire.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(cipherText);
            int pad = plain[plain.length - 1];
            String uid = new String(plain, 0, pad > 0 && pad <= 16 ? plain.length - pad : plain.length, StandardCharsets.UTF_8);
            return state.accounts.containsKey(uid) ? uid : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
