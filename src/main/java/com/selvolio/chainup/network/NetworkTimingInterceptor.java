package com.selvolio.chainup.network;

import android.text.TextUtils;

import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.security.ApiService;

import j.a0;
import j.c0;
import j.d0;
import j.e0;
import j.f_2;
import j.x;
import j.y;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求耗时超过阈值时，把耗时信息上报到配置的地址
 */
public final class NetworkTimingInterceptor implements x {
    /**
     * The report is sent asynchronously and its result is ignored. If there is no client or no
     * call, the report is silently dropped.
     */
    private final void reportTiming(c0 request, e0 responseThe,
                                    long frontRequestStart, long frontRequestEnd, long backRequestStart, long backRequestEnd) {
        String httpUrl = reportUrl;
        if (TextUtils.isEmpty(httpUrl)){
            return;
        }
        String domain = request.k().i();
        String path = request.k().d();
        String uid = UserDataService.getInstance().getUid();
        // A null uid is sent as an empty string. The token is included only when non-empty.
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

        params.put("httpStatus",String.valueOf(responseThe.m()));

        params.put("frontStartTime",String.valueOf(frontRequestStart));
        params.put("frontEndTime",String.valueOf(frontRequestEnd));

        params.put("backStartTime",String.valueOf(backRequestStart));
        params.put("backEndTime",String.valueOf(backRequestEnd));

        d0 body = this.buildRequestBody(params);
        c0.a builder = new c0.a();
        c0 report = builder.o(httpUrl).l(body).b();
        a0 client = apiClient.getInstance().getHttpClient();
        if (client != null){
            f_2 call = client.c(report);
            if (call != null){
                call.m(new ReportCallback());
            }
        }
    }

    private final d0 buildRequestBody(Map<String, String> params) {
        d0.a body = d0.Companion;
        // The body is the sorted map serialized as a JSON object.
        y mediaType = y.f.b("application/json;charset=utf-8");
        String value = new JSONObject(params).toString();
        return body.d(mediaType, value);
    }

    @Override
    public e0 a(x.a chain) throws IOException {
        c0 request = chain.a();

        long frontRequestStart = System.currentTimeMillis();
        e0 responseThe = chain.b(request);
        long frontRequestEnd = System.currentTimeMillis();
        if (enabled) {
            String httpUrl = reportUrl;
            if (!TextUtils.isEmpty(httpUrl)){
                // Requests to the report address are returned untouched, so a report passing
                // through this chain is never timed and reported again.
                if (httpUrl.equals(request.k().toString())){
                    return responseThe;
                }
                long backRequestStart = 0L;
                // A missing header falls back to "0", so back times become 0. A non-numeric value
                // makes parseLong throw out of this method.
                String tmp = responseThe.D("server-request-start-time", "0");
                if (tmp != null) {
                    backRequestStart = Long.parseLong(tmp);
                }
                long backRequestEnd = 0L;
                tmp = responseThe.D("server-request-end-time", "0");
                if (tmp != null) {
                    backRequestEnd = Long.parseLong(tmp);
                }
                // thresholdMillis is the whole client-side duration. Example: client 1200 ms,
                // server start 1000 and end 1800 give 800 ms back time and 400 ms network time.
                // Only the server difference is used, so client and server clocks need not agree.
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
     * Read once at class load and passed null. Later configuration changes apply only after the
     * process restarts.
     */
    private static final long totalThresholdMillis = PublicInfoDataService.getInstance().getTotalThreshold(null);
    private static final long networkThresholdMillis = PublicInfoDataService.getInstance().getNetworkThreshold(null);
    private static final boolean enabled = PublicInfoDataService.getInstance().isReportEnabled(null);
    private static final String reportUrl = PublicInfoDataService.getInstance().getReportUrl(null);
}
