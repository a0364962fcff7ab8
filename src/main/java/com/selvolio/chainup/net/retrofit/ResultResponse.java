package com.selvolio.chainup.net.retrofit;

/**
 * The code and msg of a reply, read before its data.
 */
public class ResultResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
