/*
 * Times each request as it passes through the OkHttp chain and reports slow ones. Reporting
 * happens only when it is enabled and a report address is configured. intercept records client
 * start and end times, reads the server start and end times from response headers, and calls
 * reportTiming when either the network share or the total time is over its limit. reportTiming
 * gathers user, request and timing fields, serializes them to JSON through buildRequestBody, and
 * enqueues a POST answered by ReportCallback. The switch, limits and address are static values
 * read once from the public info service.
 */
package com.selvolio.chainup.network;

import android.text.TextUtils;

import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.security.ApiService;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求耗时超过阈值时，把耗时信息上报到配置的地址
 */
public final class NetworkTimingInterceptor implements Interceptor {
    private final void reportTiming(Request request, Response responseThe,
                                    long frontRequestStart, long frontRequestEnd, long backRequestStart, long backRequestEnd) {
        String httpUrl = reportUrl;
        if (TextUtils.isEmpty(httpUrl)){
            return;
        }
        String domain = request.url().host();
        String path = request.url().encodedPath();
        String uid = UserDataService.getInstance().getUid();
        // A null uid is sent as an empty string, so the uid field is always present in the report.
        if (uid == null) uid= "";
        ApiService.Companion apiClient = ApiService.ApiClient;
        String token = apiClient.getInstance().getToken();
        Map<String, String> params = new TreeMap<>();

        params.put("time",String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(token)) {
            params.put("token",token);
        }
        params.put("uid",uid);

        params.put("domain",domain);
        params.put("path",path);

        // Only the status code is taken from the response; its body is left for the caller to
        // read.
        params.put("httpStatus",String.valueOf(responseThe.code()));

        params.put("frontStartTime",String.valueOf(frontRequestStart));
        params.put("frontEndTime",String.valueOf(frontRequestEnd));

        params.put("backStartTime",String.valueOf(backRequestStart));
        params.put("backEndTime",String.valueOf(backRequestEnd));

        RequestBody body = this.buildRequestBody(params);
        Request.Builder builder = new Request.Builder();
        Request report = builder.url(httpUrl).post(body).build();
        OkHttpClient client = apiClient.getInstance().getHttpClient();
        if (client != null){
            Call call = client.newCall(report);
            if (call != null){
                // enqueue sends the report on the client's own threads, so intercept returns
                // without waiting for it; when no client is available the report is simply not
                // sent.
                call.enqueue(new ReportCallback());
            }
        }
    }

    private final RequestBody buildRequestBody(Map<String, String> params) {
        RequestBody.Companion body = RequestBody.Companion;
        MediaType mediaType = MediaType.get("application/json;charset=utf-8");
        // The JSONObject built from the map gives a flat object of string values, such as
        // {"domain":"x","httpStatus":"200",...}, sent as UTF-8 JSON.
        String value = new JSONObject(params).toString();
        return body.create(mediaType, value);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long frontRequestStart = System.currentTimeMillis();
        Response responseThe = chain.proceed(request);
        long frontRequestEnd = System.currentTimeMillis();
        if (enabled) {
            String httpUrl = reportUrl;
            if (!TextUtils.isEmpty(httpUrl)){
                // Requests to the report address pass through without being measured, so a slow
                // report never triggers a report about itself.
                if (httpUrl.equals(request.url().toString())){
                    return responseThe;
                }
                long backRequestStart = 0L;
                // A missing header yields "0", so both server times become 0, backRequestTime is
                // 0, and the whole elapsed time counts as network time.
                String tmp = responseThe.header("server-request-start-time", "0");
                if (tmp != null) {
                    backRequestStart = Long.parseLong(tmp);
                }
                long backRequestEnd = 0L;
                tmp = responseThe.header("server-request-end-time", "0");
                if (tmp != null) {
                    backRequestEnd = Long.parseLong(tmp);
                }
                // thresholdMillis holds the total client-side elapsed time. For example, 1200 ms
                // in total with the server spending 200 ms gives a network time of 1000 ms. The
                // request is reported if 1000 exceeds networkThresholdMillis or 1200 exceeds
                // totalThresholdMillis.
                long thresholdMillis = frontRequestEnd - frontRequestStart;
                long backRequestTime = backRequestEnd - backRequestStart;
                long networkRequestTime = thresholdMillis - backRequestTime;
                if (networkRequestTime > networkThresholdMillis || thresholdMillis > totalThresholdMillis) {
                    reportTiming(request, responseThe, frontRequestStart, frontRequestEnd, backRequestStart, backRequestEnd);
                }
            }
        }
        return responseThe;
    }

    /**
     * These are fetched once when the class loads, with null passed to the service, so later
     * changes in that service do not reach this class.
     */
    private static final long totalThresholdMillis = PublicInfoDataService.getInstance().getTotalThreshold(null);
    private static final long networkThresholdMillis = PublicInfoDataService.getInstance().getNetworkThreshold(null);
    private static final boolean enabled = PublicInfoDataService.getInstance().isReportEnabled(null);
    private static final String reportUrl = PublicInfoDataService.getInstance().getReportUrl(null);
}
