/*
 * Mutable holder for a channel name and JSON text, plus symbol, event, step, time and symbols
 * strings. The single constructor takes channel and json and initialises the other five fields, so
 * a freshly built object has no null fields except those passed in as null. Every field can be
 * replaced later through its setter.
 */
package com.selvolio.chainup.bean.kline;

public final class WsLinkBean {
    private String channel;
    private String json;
    private String symbol;
    private String event;
    private String step;
    private String time;
    private String symbols;

    public final String getChannel() {
        return this.channel;
    }

    public final String getEvent() {
        return this.event;
    }

    public final String getJson() {
        return this.json;
    }

    public final String getStep() {
        return this.step;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public final String getSymbols() {
        return this.symbols;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setJson(String json) {
        this.json = json;
    }

    public final void setStep(String step) {
        this.step = step;
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public final void setSymbols(String symbols) {
        this.symbols = symbols;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    /**
     * channel and json are stored as given; the remaining fields start as empty strings, except
     * step.
     */
    public WsLinkBean(String channel, String json) {
        super();
        this.channel = channel;
        this.json = json;
        this.symbol = "";
        this.event = "";
        // step is the one extra field with a non-empty default, "0".
        this.step = "0";
        this.time = "";
        this.symbols = "";
    }
}
