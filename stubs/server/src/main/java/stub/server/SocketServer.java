// Part of the stand-in exchange server: the websocket endpoint. Each socket that the app opens is
// handed to the handler registered for its path (the market socket, the futures socket ...).
package stub.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks each connection's handler by the longest registered prefix of its resource path, and
 * closes a socket that matches none with code 1008. It calls every handler while holding the lock
 * on the shared State.
 */
public class SocketServer extends WebSocketServer {

    /** What one socket path does with its connections. */
    public interface Handler {
        void onOpen(WebSocket conn);

        void onMessage(WebSocket conn, String text);

        default void onMessage(WebSocket conn, ByteBuffer bytes) {
        }

        default void onClose(WebSocket conn) {
        }
    }

    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    final State state;

    SocketServer(InetSocketAddress address, State state) {
        super(address);
        this.state = state;
        setReuseAddr(true);
    }

    /** Registers the handler for sockets whose path starts with the prefix. */
    public void route(String pathPrefix, Handler handler) {
        handlers.put(pathPrefix, handler);
    }

    private Handler handlerOf(WebSocket conn) {
        String path = conn.getResourceDescriptor();
        Handler found = null;
        int best = -1;
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > best) {
                found = e.getValue();
                best = e.getKey().length();
            }
        }
        return found;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Handler h = handlerOf(conn);
        if (h == null) {
            conn.close(1008, "No socket at " + conn.getResourceDescriptor());
            return;
        }
        synchronized (state) {
            h.onOpen(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Handler h = handlerOf(conn);
        if (h != null) synchronized (state) {
            h.onMessage(conn, message);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Handler h = handlerOf(conn);
        if (h != null) synchronized (state) {
            h.onMessage(conn, message);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Handler h = handlerOf(conn);
        if (h != null) synchronized (state) {
            h.onClose(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("[stub socket] " + ex);
    }

    @Override
    public void onStart() {
    }
}
