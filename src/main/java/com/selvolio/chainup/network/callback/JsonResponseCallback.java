package com.selvolio.chainup.network.callback;

import android.app.Activity;
import android.content.Context;

import com.selvolio.chainup.network.LoadingDialogHelper;
import com.selvolio.chainup.network.ResponseParser;

import io.reactivex.observers.DisposableObserver;
import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The callback of the app's JSON requests. A reply {code, msg, data} with code "0" goes to the
 * success hooks, any other code to the failure hooks with the server's code and msg (its msg is
 * toasted when showToast is on); a failed call goes to the failure hooks with code -1. Callers
 * override a hook under the name they use, so each name is called and each is empty here. With an
 * activity, a loading dialog shows while the request runs.
 */
public abstract class JsonResponseCallback extends DisposableObserver<ResponseBody> {
    private final boolean showToast;
    private final LoadingDialogHelper loading;

    public JsonResponseCallback() {
        this(null, true);
    }

    public JsonResponseCallback(boolean showToast) {
        this(null, showToast);
    }

    public JsonResponseCallback(Context context) {
        this(context, true);
    }

    public JsonResponseCallback(Context context, boolean showToast) {
        this.showToast = showToast;
        this.loading = context instanceof Activity ? new LoadingDialogHelper((Activity) context) : null;
    }

    /** Kotlin's default-argument form of JsonResponseCallback(showToast = true), as Java callers call it. */
    public JsonResponseCallback(boolean showToast, int mask, DefaultConstructorMarker marker) {
        this(null, (mask & 1) != 0 || showToast);
    }

    /** Kotlin's default-argument form of JsonResponseCallback(context, showToast = true). */
    public JsonResponseCallback(Context context, boolean showToast, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 || showToast);
    }

    @Override
    protected void onStart() {
        if (loading != null) loading.show();
    }

    @Override
    public void onNext(ResponseBody body) {
        JSONObject json = ResponseParser.parseResponse(body, showToast);
        if (json == null) {
            onFailure(-1, "");
        } else if ("0".equals(json.optString("code"))) {
            onSuccess(json);
        } else {
            int code;
            try {
                code = Integer.parseInt(json.optString("code"));
            } catch (NumberFormatException e) {
                code = -1;
            }
            onFailure(code, json.optString("msg"));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loading != null) loading.dismiss();
        onFailure(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        if (loading != null) loading.dismiss();
    }

    public void onSuccess(JSONObject jsonObject) {
        onHandleSuccess(jsonObject);
        onRequestSuccess(jsonObject);
        onResponseSuccess(jsonObject);
        onJsonSuccess(jsonObject);
        onDataReceived(jsonObject);
    }

    public void onHandleSuccess(JSONObject jsonObject) {
    }

    public void onRequestSuccess(JSONObject jsonObject) {
    }

    public void onResponseSuccess(JSONObject jsonObject) {
    }

    public void onJsonSuccess(JSONObject jsonObject) {
    }

    public void onDataReceived(JSONObject jsonObject) {
    }

    public void onFailure(int code, String msg) {
        onError(code, msg);
        onHandleError(code, msg);
        onRequestFailed(code, msg);
    }

    public void onError(int code, String msg) {
    }

    public void onHandleError(int code, String msg) {
    }

    public void onRequestFailed(int code, String msg) {
    }
}
