/*
 * Holds the relative REST paths and the suffixes of request header names, and turns them into full
 * URLs and full header names from the ServerConfig that ContractSdk holds at the moment of each
 * call. Nothing is cached, so a config set or replaced later takes effect on the next call. With
 * no config the prefix becomes the text "null".
 */
package app.net;

import app.contract.ContractSdk;

/**
 * API路径常量
 */
public final class ApiPaths {
    /**
     * The only instance; the private constructor keeps callers on it.
     */
    public static final ApiPaths INSTANCE = new ApiPaths();
    /**
     * Each header constant is only a suffix starting with a dash; getHeaderValue puts the config
     * token in front of it to form the header name actually sent.
     */
    private static final String LANGUAGE_HEADER = "-Language";
    private static final String TS_HEADER = "-Ts";
    private static final String SIGN_HEADER = "-Sign";
    private static final String EXPIRED_TS_HEADER = "-ExpiredTs";
    private static final String ACCESS_KEY_HEADER = "-Accesskey";
    private static final String UID_HEADER = "-uid";
    private static final String TICKERS_PATH = "tickers";
    private static final String POSITIONS_PATH = "userPositions";
    private static final String ORDERS_PATH = "userOrders";
    private static final String PLAN_ORDERS_PATH = "userPlanOrders";
    private static final String INSTRUMENTS_PATH = "instruments";
    private static final String ACCOUNTS_PATH = "accounts";
    /**
     * Ends with the query key, so the instrument id is appended to this string with no separator.
     */
    private static final String DEPTH_PATH = "depth?instrumentID=";
    private static final String KLINE_PATH = "kline";

    public final String getAccessKeyHeader() {
        return ACCESS_KEY_HEADER;
    }

    public final String getAccountsPath() {
        return ACCOUNTS_PATH;
    }

    /**
     * Returns the socket URL as text. With no config it is "null", since a null String
     * concatenates that way.
     */
    public final String getBaseUrl() {
        ServerConfig serverConfig = ContractSdk.instance.getNetworkConfig();
        return (serverConfig == null ? null : serverConfig.getSocketUrl()) + "";
    }

    public final String getDepthPath() {
        return DEPTH_PATH;
    }

    public final String getExpiredTsHeader() {
        return EXPIRED_TS_HEADER;
    }

    public final String getInstrumentsPath() {
        return INSTRUMENTS_PATH;
    }

    public final String getKlinePath() {
        return KLINE_PATH;
    }

    public final String getTickersPath() {
        return TICKERS_PATH;
    }

    public final String getOrdersPath() {
        return ORDERS_PATH;
    }

    public final String getPlanOrdersPath() {
        return PLAN_ORDERS_PATH;
    }

    public final String getPositionsPath() {
        return POSITIONS_PATH;
    }

    public final String getLanguageHeader() {
        return LANGUAGE_HEADER;
    }

    public final String getUidHeader() {
        return UID_HEADER;
    }

    private ApiPaths() {
    }

    /**
     * Prefixes path with the REST base. With no config the prefix is the text "null".
     */
    public final String buildUrl(String path) {
        ServerConfig serverConfig = ContractSdk.instance.getNetworkConfig();
        // Plain concatenation adds no slash: a base ending in "/v1/" plus "tickers" gives
        // ".../v1/tickers", so the base has to end with the separator.
        return ((serverConfig == null ? null : serverConfig.getBaseUrl()) + "") + path;
    }

    public final String getHeaderValue(String header) {
        ServerConfig serverConfig = ContractSdk.instance.getNetworkConfig();
        // Despite the name this builds a header name: a token "Ab" with getSignHeader() gives
        // "Ab-Sign", and with no config it is "null-Sign".
        return ((serverConfig == null ? null : serverConfig.getToken()) + "") + header;
    }

    public final String getSignHeader() {
        return SIGN_HEADER;
    }

    public final String getTsHeader() {
        return TS_HEADER;
    }
}
