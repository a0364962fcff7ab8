package com.selvolio.chainup.network.callback;

/**
 * The JSON callback of a page's content request (a web page's data): a failure also reaches
 * onPageError.
 */
public abstract class JsResponseCallback extends JsonResponseCallback {

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        onPageError(code, msg);
    }

    public void onPageError(int code, String msg) {
    }
}
