/*
 * Gson-mapped message made of an event string and a nested Params object whose fields serialize
 * under the keys cb_id and channel. The shorter constructors chain into the two-argument one, so
 * event is empty and params holds fixed default strings unless the caller passes its own.
 */
package com.selvolio.ws.bean.kline;

import com.google.gson.annotations.SerializedName;

public final class WsLink {
    
    @SerializedName("event")
    private String event;
    @SerializedName("params")
    private Params params;


    public WsLink(){

        // Delegates with an empty event, which then picks up the default Params from the
        // one-argument constructor.
        this("");
    }


    public WsLink(String event){
        // Fills params with fixed default strings, so objects built by this or the no-argument
        // constructor start with a non-null params.
        this(event,new Params("自定义","hhh"));
    }


    public WsLink(String event, Params params) {
        this.event = event;
        this.params = params;
    }

    
    public final String getEvent() {
        return this.event;
    }

    
    public final Params getParams() {
        return this.params;
    }
    
    public final void setEvent(String string) {
        event = string;
    }
    
    public final void setParams(Params params) {
        this.params = params;
    }

    public static final class Params {
        @SerializedName("cb_id")
        private String cbId;
        @SerializedName("channel")
        private String channel;

        public Params(String cbId, String channel) {
            this.cbId = cbId;
            this.channel = channel;
        }

        public final String getCbId() {
            return this.cbId;
        }

        public final String getChannel() {
            return this.channel;
        }

        public final void setCbId(String string) {
            cbId = string;
        }

        public final void setChannel(String string) {
            channel = string;
        }
    }
}
