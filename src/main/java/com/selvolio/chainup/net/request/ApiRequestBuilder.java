/*
 * Builds JSON request bodies from string parameter maps and runs RxJava observables for callers.
 * buildRequestBody falls back to common parameters when given none, passes the map to SignUtil,
 * then serializes it to JSON. getBaseReqBody$default routes into buildRequestBody. subscribeWith
 * puts the work on the io scheduler and delivers results on the Android main thread.
 */
package com.selvolio.chainup.net.request;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import com.selvolio.chainup.sign.SignUtil;
import com.selvolio.chainup.network.ApiClient;
import com.selvolio.chainup.network.CommonParams;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * des 生成请求的一些类
 */
public class ApiRequestBuilder {

    /**
     * Fetched once when the builder is created and exposed through getAppConfig.
     */
    private ApiClient appConfig = ApiClient.Companion.getInstance();

    /**
     * 创建基础的Map<String, String>
     */
    public final TreeMap<String, String> createBaseParams() {
        TreeMap<String, String> paramMaps = CommonParams.create(0).getParams();
        Intrinsics.checkNotNullExpressionValue(paramMaps, "paramMaps");
        return paramMaps;
    }

    /**
     * 创建基础的RequestBody
     */
    public static /* synthetic */ RequestBody getBaseReqBody$default(ApiRequestBuilder apiRequestBuilder, TreeMap treeMap,
        int mask, Object marker) {
        // A non-null marker always throws. Mask bit 1 means the caller gave no map, so null is
        // passed on; for example, mask 1 makes buildRequestBody use the common parameters.
        if (marker != null) {
            throw new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target, function: " + "getBaseReqBody");
        } else if ((mask & 1) != 0) {
            treeMap = null;
        }

        return apiRequestBuilder.buildRequestBody(treeMap);
    }

    /**
     * 创建基础的RequestBody
     */
    public final RequestBody buildRequestBody(TreeMap<String, String> params) {

        // Null and empty maps are treated alike, so a body never goes out without the common
        // parameters.
        if (params == null || params.isEmpty()) {
            params = CommonParams.create(0).getParams();
        }

        // The return value is ignored, so only what signParams writes into params reaches the JSON
        // body.
        SignUtil.Companion.signParams(params);

        return toJsonBody((Map<String, String>) params);
    }


    /**
     * 转json的requestBody
     */
    private final RequestBody toJsonBody(Map<String, String> params) {
        // Each map entry becomes one string-valued JSON property.
        JSONObject json = new JSONObject(params);
        RequestBody.Companion companion = RequestBody.Companion;
        String jsonString = json.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "json.toString()");
        return companion.create(jsonString, MediaType.get("application/json;charset=UTF-8"));
    }

    /**
     * 把被观察者和观察者组合订阅起来
     */
    protected final <T> Disposable subscribeWith(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        Disposable disposable = null;

        if (observable != null && observer != null) {
            // The observer is returned as the Disposable handle so callers can cancel it. If
            // either argument is null, nothing is subscribed and null is returned.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer);
            disposable = (Disposable) observer;
        }

        return disposable;
    }

    public final ApiClient getAppConfig() {
        return appConfig;
    }
}
