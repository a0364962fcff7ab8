/*
 * Records HTTP exchanges that look failed into a local log table without changing what the caller
 * receives. intercept sends the request first. While AppContext is enabled it copies both bodies
 * and, unless the response passes the success check, builds a LogCollect from the URL, masked
 * headers, bodies and current user. The insert is posted to AppContext's handler with a delay that
 * grows with requestCount, a counter shared by calling threads and the handler under this object's
 * lock.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.common.sdk.service.DatabaseService;

import app.contract.ContractSdk;
import app.contract.log.Logger;
import app.core.AppContext;
import app.core.db.entity.LogCollect;
import app.futures.util.TimeUtil;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/*
    请求拦截器
 */
public final class FailedRequestInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private long requestCount = 1;

    /**
     * Matches by suffix, ignoring case, because sent header names carry the config token in front:
     * "Ab-Sign" and "ab-accesskey" are masked, as is exactly "Authorization".
     */
    private static boolean isCredentialHeader(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(ApiPaths.INSTANCE.getAccessKeyHeader().toLowerCase(Locale.ROOT))
                || lower.endsWith(ApiPaths.INSTANCE.getSignHeader().toLowerCase(Locale.ROOT))
                || "authorization".equals(lower);
    }

    private final String readRequestBody(RequestBody request) throws IOException {
        String value = "";

        if (request != null) {
            Buffer buffer = new Buffer();
            // Serialises the body into a separate buffer; UTF-8 is used unless the content type
            // names a charset.
            request.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = request.contentType();
            if (contentType != null) {
                Charset resolved = contentType.charset(charset);
                if (resolved != null) {
                    charset = resolved;
                }
            }
            value = buffer.readString(charset);
        }
        return value;
    }

    private final String readResponseBody(ResponseBody response) throws IOException {
        String value = "";

        if (response != null) {
            BufferedSource source = response.source();
            // Buffers the whole body; reading from a clone of that buffer leaves the original
            // bytes unread for the caller of the chain.
            source.request(Long.MAX_VALUE);
            Charset charset = UTF8;
            MediaType contentType = response.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            Buffer clone = source.buffer().clone();
            value = clone.readString(charset);
        }
        return value;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // The request always goes out first; an IOException from it propagates, since it is
        // outside the try.
        final Response response = chain.proceed(request);
        if (!AppContext.INSTANCE.isEnabled()) {
            return response;
        }
        try {
            final String readRequestBody = readRequestBody(request.body());
            final String readResponseBody = readResponseBody(response.body());
            // Matching is case-sensitive: a 200 whose body contains "OK" is not logged, while a
            // 500 is always logged, and so is a 200 whose body holds neither word.
            if (response.isSuccessful() && (StringsKt.contains(readResponseBody, "FORBIDDEN", false) || StringsKt.contains(readResponseBody, "OK", false))) {
                return response;
            }
            final String url = request.url().toString();
            final Headers headers = request.headers();
            Map hashMap = new HashMap();
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                String headerName = headers.name(i);
                hashMap.put(headerName, isCredentialHeader(headerName) ? "***" : headers.value(i));
            }
            ContractSdk contractSdk = ContractSdk.instance;
            String userId = contractSdk.getCurrentUser().getUserId();
            if (userId == null) {
                // A missing user is stored as id "0" with an empty name rather than null.
                userId = "0";
            }
            String userName = contractSdk.getCurrentUser().getUserName();
            if (userName == null) {
                userName = "";
            }
            final LogCollect log = new LogCollect(userId, userName, url, JSON.toJSONString(hashMap), readRequestBody, TimeUtil.formatNow(), readResponseBody, "", "");
            synchronized (this) {
            // The delay is requestCount seconds, then the count rises: three failures in quick
            // succession are inserted after 1, 2 and 3 s, and each insert lowers the count again,
            // so it is back to 1 once all have run.
            AppContext.INSTANCE.getHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DatabaseService.Companion.startAction("action_insert_log_collect", log);
                    FailedRequestInterceptor fRequestInterceptor = FailedRequestInterceptor.this;
                    synchronized (fRequestInterceptor) {
                        fRequestInterceptor.setRequestCount(fRequestInterceptor.getRequestCount() + -1);
                    }
                }
            }, getRequestCount() * 1000);
            Logger.error("ContractSDK", "网络请求失败，写入本地数据库，count=" + getRequestCount());
            setRequestCount(getRequestCount() + 1);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
    }

    public final long getRequestCount() {
        return requestCount;
    }

    public final void setRequestCount(long requestCount) {
        this.requestCount = requestCount;
    }
}
