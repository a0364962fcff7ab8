// Stand-in for the exchange's own server, which can't be had: a small HTTP server on loopback that
// answers the paths the app's jobs call from the state it keeps (State), in the reply shape the app
// parses ({code, msg, data}, code "0" for success), the web pages that it keeps (State.pages), and a
// websocket server for the market pushes.
// Each area of the API is one class (AccountApi, SpotApi, ...) that registers its paths here.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ExchangeServer {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = Integer.getInteger("stub.http.port", 18080);
    public static final int WS_PORT = Integer.getInteger("stub.ws.port", 18081);

    private static ExchangeServer running;

    public final State state = new State();
    public final SocketServer socket;
    public final FuturesApi futures;
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    /** The verification codes sent, which the handlers that take a code check. */
    final VerifyCodeApi codes = new VerifyCodeApi(this);

    /** One path's answer: the data of a success reply, or a Failure. */
    public interface Api {
        Object call(Call call) throws Failure;
    }

    /** An error reply: {code, msg} with a non-zero code. */
    public static class Failure extends Exception {
        public final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its path, parameters (JSON body or query) and headers. */
    public static class Call {
        public final String path;
        public final JsonObject params;
        public final Map<String, String> headers;
        private final State state;

        Call(String path, JsonObject params, Map<String, String> headers, State state) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.state = state;
        }

        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String need(String name) throws Failure {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new Failure("10001", "Missing parameter: " + name);
            return v;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The signed-in user of the request's token (header exchange-token or param token). */
        public State.User user() throws Failure {
            String token = header("exchange-token");
            if (token == null || token.isEmpty()) token = param("token");
            State.User u = state.userByToken(token);
            if (u == null) throw new Failure("10002", "Please log in first");
            return u;
        }
    }

    public ExchangeServer(int httpPort, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", this::handle);
        http.createContext("/banner/", ex -> resource(ex, "banner.png", "image/png"));
        http.createContext("/app/latest.apk", ex -> resource(ex, "latest.apk", "application/vnd.android.package-archive"));
        http.setExecutor(Executors.newCachedThreadPool());
        socket = new SocketServer(new InetSocketAddress(HOST, wsPort), state);
        // The API areas: each registers its paths and sockets (one line each).
        futures = new FuturesApi(this, http);
        AccountApi accounts = new AccountApi(this);
        http.createContext("/img/", accounts::serveImage);
        new OtcApi(this, accounts);
        SpotApi spot = new SpotApi(this);
        new MarketApi(this);
        new GridApi(this);
        new LendApi(this);
        new RedPacketApi(this);
        new NetApi(this, futures.state);
        new MarketSocket(this);
        new MarginApi(this, spot, accounts);
        new PushApi(this);
    }

    /** A file that the server keeps among its resources: a banner's image (/banner/..., the one placeholder picture) or the update's download. */
    private static void resource(HttpExchange ex, String name, String type) throws IOException {
        byte[] file = ExchangeServer.class.getResourceAsStream(name).readAllBytes();
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, file.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file);
        }
    }

    public void route(String path, Api api) {
        routes.put(trim(path), api);
    }

    public void start() {
        http.start();
        socket.start();
    }

    /**
     * Starts the server on its ports once per class loader. When the ports are already taken (the
     * server runs under another class loader of this JVM, or as its own process), returns null:
     * that server answers.
     */
    public static synchronized ExchangeServer startOnce() throws IOException {
        if (running == null) {
            ExchangeServer server;
            try {
                server = new ExchangeServer(HTTP_PORT, WS_PORT);
            } catch (java.net.BindException taken) {
                return null;
            }
            server.start();
            running = server;
        }
        return running;
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        JsonObject params = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String body = read(ex.getRequestBody());
        if (!body.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> params.add(en.getKey(), en.getValue()));
            } catch (RuntimeException notJson) {
                for (String pair : body.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) params.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        JsonObject reply = new JsonObject();
        Api api = routes.get(path);
        String[] page = state.pages.get(path);
        if (api == null && page != null) {
            byte[] html = ("<html><head><title>" + page[0] + "</title></head><body>" + page[1] + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(html);
            }
            return;
        }
        if (api == null) {
            reply.addProperty("code", "404");
            reply.addProperty("msg", "No such path: " + path);
        } else {
            try {
                Object data;
                NetApi.checkSign(params);
                synchronized (state) {
                    data = api.call(new Call(path, params, headers, state));
                }
                reply.addProperty("code", "0");
                reply.addProperty("msg", "suc");
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Failure f) {
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("code", "500");
                reply.addProperty("msg", String.valueOf(e));
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("Stand-in exchange server: http://" + HOST + ":" + HTTP_PORT + "/  ws://" + HOST + ":" + WS_PORT + "/");
    }
}
