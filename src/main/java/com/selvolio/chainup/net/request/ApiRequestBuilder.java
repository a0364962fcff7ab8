package com.selvolio.chainup.net.request;

import h.b.g_2;
import h.b.p.b;

import i.c0.d.Intrinsics;

import com.selvolio.chainup.sign.SignUtil;
import com.selvolio.chainup.network.ApiClient;
import com.selvolio.chainup.network.CommonParams;

import j.d0;
import j.y;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * des 生成请求的一些类
 */
public class ApiRequestBuilder {

    private ApiClient appConfig = ApiClient.Companion.getInstance();

    /**
     * 创建基础的Map<String, String>
     */
    public final TreeMap<String, String> createBaseParams() {
        TreeMap<String, String> paramMaps = CommonParams.create(0).getParams();
        Intrinsics.d(paramMaps, "paramMaps");
        return paramMaps;
    }

    /**
     * 创建基础的RequestBody
     */
    public static /* synthetic */ d0 getBaseReqBody$default(ApiRequestBuilder apiRequestBuilder, TreeMap treeMap,
        int mask, Object marker) {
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
    public final d0 buildRequestBody(TreeMap<String, String> params) {

        if (params == null || params.isEmpty()) {
            params = CommonParams.create(0).getParams();
        }

        SignUtil.Companion.signParams(params);

        return toJsonBody((Map<String, String>) params);
    }


    /**
     * 转json的requestBody
     */
    private final d0 toJsonBody(Map<String, String> params) {
        JSONObject json = new JSONObject(params);
        d0.a companion = d0.Companion;
        String jsonString = json.toString();
        Intrinsics.d(jsonString, "json.toString()");
        return companion.b(jsonString, y.f.b("application/json;charset=UTF-8"));
    }

    /**
     * 把被观察者和观察者组合订阅起来
     */
    protected final <T> b subscribeWith(g_2<T> observable, h.b.t.a<T> observer) {
        b disposable = null;

        if (observable != null && observer != null) {
            observable.K(h.b.v.a.b())
                .C(h.b.o.b.a.a())
                .L(observer);
            disposable = (b) observer;
        }

        return disposable;
    }

    public final ApiClient getAppConfig() {
        return appConfig;
    }
}
