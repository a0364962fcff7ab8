/*
 * Mutable string holder: channel and json come from the constructor, while symbol, event, step,
 * time and symbols start with defaults and change only through their setters. No method validates
 * or derives anything; each getter returns the field as last set.
 */
package com.selvolio.ws.bean.kline;

public final class WsLinkBean {
    /**
     * The first argument becomes channel and the second json; neither is checked for null.
     */
    public WsLinkBean(String str, String str2) {
        this.channel = str;
        this.json = str2;
        this.symbol = "";
        this.event = "";
        // Step alone defaults to "0" rather than an empty string, so getStep returns "0" until
        // setStep is called.
        this.step = "0";
        this.time = "";
        this.symbols = "";
    }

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

    public final void setChannel(String str) {
        channel = str;
    }

    public final void setEvent(String str) {
        event = str;
    }

    public final void setJson(String str) {
        json = str;
    }

    public final void setStep(String str) {
        step = str;
    }

    public final void setSymbol(String str) {
        symbol = str;
    }

    public final void setSymbols(String str) {
        symbols = str;
    }

    public final void setTime(String str) {
        time = str;
    }
}
