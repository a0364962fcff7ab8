package com.selvolio.chainup.net.retrofit;

import com.selvolio.chainup.net.api.HttpResult;

import io.reactivex.observers.DisposableObserver;

/**
 * The callback of the typed requests (HttpResult): a reply with code "0" hands its data to the
 * success hooks, any other code the server's code and msg to the failure hooks; a failed call
 * reaches them with code -1. Callers override a hook under the name they use, so each name is
 * called and each is empty here.
 */
public abstract class RetrofitCallback<T> extends DisposableObserver<HttpResult<T>> {

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
            onHandleSuccess(result.getData());
        } else {
            int code;
            try {
                code = Integer.parseInt(result.getCode());
            } catch (NumberFormatException e) {
                code = -1;
            }
            onFailure(code, result.getMsg() == null ? "" : result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }

    protected void onSuccess(T data) {
    }

    protected void onHandleSuccess(T data) {
    }

    protected void onFailure(int code, String msg) {
        onError(code, msg);
        onHandleError(code, msg);
        onFailure(msg);
        onHandleError(msg);
    }

    protected void onFailure(String msg) {
    }

    protected void onError(int code, String msg) {
    }

    protected void onHandleError(int code, String msg) {
    }

    protected void onHandleError(String msg) {
    }
}
