/*
 * Lists candle intervals, each carrying the key string that getKey returns; WEBSOCKET_BINMTIME and
 * WEBSOCKET_BIN1M share the key "QuoteBin1m".
 */
package app.futures.model;

public enum CandleInterval {

    //K线类型
    WEBSOCKET_BINMTIME("QuoteBin1m", 1, "M"),

    WEBSOCKET_BIN1M("QuoteBin1m", 1, "M"),
    WEBSOCKET_BIN5M("QuoteBin5m", 5, "M"),
    WEBSOCKET_BIN15M("QuoteBin15m", 15, "M"),
    WEBSOCKET_BIN30M("QuoteBin30m", 30, "M"),
    WEBSOCKET_BIN1H("QuoteBin1h", 1, "H"),
    WEBSOCKET_BIN2H("QuoteBin2h", 2, "H"),
    WEBSOCKET_BIN4H("QuoteBin4h", 4, "H"),
    WEBSOCKET_BIN6H("QuoteBin6h", 6, "H"),
    WEBSOCKET_BIN12H("QuoteBin12h", 12, "H"),
    WEBSOCKET_BIN1D("QuoteBin1d", 1, "D"),
    WEBSOCKET_BIN1W("QuoteBin1w", 7, "D"),
    WEBSOCKET_BIN30D("QuoteBin30d", 30, "D"),
    ;

    private String key;

    /**
     * Only key is stored in a field; amount and unit, such as 7 and "D" for the weekly entry, are
     * not kept.
     */
    CandleInterval(String key, int amount, String unit) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
