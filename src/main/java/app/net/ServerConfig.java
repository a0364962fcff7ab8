package app.net;

import java.util.HashMap;

/*
    网络配置
 */
public final class ServerConfig {

    private final HashMap<String, String> headers = new HashMap<>();
    private final String apiKey;
    private final String token;
    private final String baseUrl;
    private final String socketUrl;
    private final int timeout;

    /**
     * baseUrl is the REST base that paths are appended to, socketUrl the websocket's address,
     * token the prefix of the header names, apiKey the 16-character key that signs the socket
     * sign-in, and timeout the REST timeout in seconds.
     */
    public ServerConfig(String baseUrl, String socketUrl, String token, String apiKey, int timeout) {
        this.baseUrl = baseUrl;
        this.socketUrl = socketUrl;
        this.token = token;
        this.apiKey = apiKey;
        this.timeout = timeout;
    }

    /**
     * Sent with every REST request besides the SDK's own headers.
     */
    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final String getToken() {
        return token;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final String getSocketUrl() {
        return socketUrl;
    }

    public final int getTimeout() {
        return timeout;
    }

}
