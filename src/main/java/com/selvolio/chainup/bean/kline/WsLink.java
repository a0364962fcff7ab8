/*
 * Websocket request message for Gson: an event name plus a Params object. The SerializedName
 * annotations fix the JSON keys as event, params, cb_id and channel. The one-argument and
 * no-argument constructors fill Params with fixed default values, so callers set real params
 * before sending.
 */
package com.selvolio.chainup.bean.kline;

import com.google.gson.annotations.SerializedName;

/**
 * ws请求发送格式
 */
public final class WsLink {

    @SerializedName("event")
    private String event;
    @SerializedName("params")
    private Params params;

    public WsLink(String event, Params params) {
        super();
        this.event = event;
        this.params = params;
    }

    public final String getEvent() {
        return this.event;
    }

    public final Params getParams() {
        return this.params;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setParams(Params params) {
        this.params = params;
    }
    public WsLink() {
        // Yields an empty event with the default Params from the one-argument constructor.
        this("");
    }

    public WsLink(String event) {
        // this(...) must be the first statement, so an empty event goes to the two-argument
        // constructor and the real one is assigned afterwards.
        this("", new Params("自定义", "hhh"));
        this.event = event;
    }

    public static final class Params {

        @SerializedName("cb_id")
        private String cbId;
        @SerializedName("channel")
        private String channel;

        public Params(String cbId, String channel) {
            super();
            this.cbId = cbId;
            this.channel = channel;
        }

        public final String getCbId() {
            return this.cbId;
        }

        public final String getChannel() {
            return this.channel;
        }

        public final void setCbId(String cbId) {
            this.cbId = cbId;
        }

        public final void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
