package app.net;

import java.util.HashMap;

/*
    网络配置
 */
public final class ServerConfig {


    public final HashMap<String, String> getHeaders() {
        throw null;
    }

    public final String getApiKey() {
        throw null;
    }

    public final String getToken() {
        throw null;
    }

    public final String getSecretKey() {
        throw null;
    }

    public final String getPassphrase() {
        throw null;
    }

    public final int getTimeout() {
        throw null;
    }

}
