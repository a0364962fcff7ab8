package com.selvolio.chainup.net.api;

/**
 * The reply of a typed request: {code, msg, data}; code "0" is success.
 */
public class HttpResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
