/*
 * Sends GET requests for the SDK through one shared OkHttp client. Companion.getInstance builds
 * that client once from the SDK's network config. get stamps headers from ContractSdk's current
 * user and config and then enqueues the call. Every outcome, whether a network failure, an
 * unreadable body or a server errno, passes through deliver, which posts the callback to the main
 * looper.
 */
package app.net;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.contract.ContractSdk;
import app.core.response.ApiResponse;
import app.futures.util.CipherUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The SDK's REST client. Each GET carries the SDK's headers, failed requests are logged by
 * FailedRequestInterceptor, and the reply ({errno, message, data}; errno "OK" on success) reaches
 * its callback on the main thread.
 */
public final class ContractHttpClient {

    public static final Companion Companion = new Companion();
    /**
     * Set by the first getInstance call that has an application, and reused after that.
     */
    private static ContractHttpClient instance;

    private final OkHttpClient client;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread finished
     * the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The timeout is in seconds and applies to both connect and read.
     */
    private ContractHttpClient(int timeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new FailedRequestInterceptor())
                .build();
    }

    public final void get(String url, final ContractRequestCallback callback) {
        ApiPaths paths = ApiPaths.INSTANCE;
        String uid = ContractSdk.instance.getUserId();
        // Precondition: ContractSdk must already hold a current user, because getCurrentUser() is
        // dereferenced without a null check.
        String accessKey = ContractSdk.instance.getCurrentUser().getAccessKey();
        long ts = System.currentTimeMillis();
        // expired is the millisecond time times 1000; for example, ts 1000 gives "1000000".
        String expired = String.valueOf(ts * 1000);
        // A null access key is sent as an empty string. The sign is the MD5 hex of uid followed by
        // expired, so uid "42" with expired "5000" hashes "425000".
        Request.Builder builder = new Request.Builder().url(url)
                .addHeader(paths.getHeaderValue(paths.getLanguageHeader()), Locale.getDefault().toLanguageTag())
                .addHeader(paths.getHeaderValue(paths.getTsHeader()), String.valueOf(ts))
                .addHeader(paths.getHeaderValue(paths.getExpiredTsHeader()), expired)
                .addHeader(paths.getHeaderValue(paths.getUidHeader()), uid)
                .addHeader(paths.getHeaderValue(paths.getAccessKeyHeader()), accessKey == null ? "" : accessKey)
                .addHeader(paths.getHeaderValue(paths.getSignHeader()), CipherUtil.getInstance().md5Hex(uid + expired));
        ServerConfig config = ContractSdk.instance.getNetworkConfig();
        if (config != null) {
            // Config headers are appended after the fixed ones. addHeader keeps duplicate names
            // rather than replacing them.
            for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure uses the code "NETWORK" and the exception text, so it always
                // reaches onError.
                deliver(callback, "NETWORK", String.valueOf(e), null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A null or non-JSON body falls to the catch, which reports the HTTP status
                    // code instead. A missing errno reads as "", so the callback gets onError with
                    // an empty code.
                    JSONObject reply = new JSONObject(response.body().string());
                    ApiResponse data = new ApiResponse();
                    // optString stores an object or array under data as its JSON text, and a
                    // missing data as "".
                    data.setData(reply.optString("data"));
                    deliver(callback, reply.optString("errno"), reply.optString("message"), response.headers(), data);
                } catch (Exception e) {
                    deliver(callback, String.valueOf(response.code()), String.valueOf(e), null, null);
                }
            }
        });
    }

    private void deliver(final ContractRequestCallback callback, final String code, final String msg,
                         final Headers headers, final ApiResponse data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the exact, case-sensitive "OK" counts as success. For an error, deliver
                // drops the headers and data it was given.
                if ("OK".equals(code)) {
                    callback.onSuccess(headers, data);
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null until an application is given; the client is made once, with the SDK's timeout.
         */
        public final ContractHttpClient getInstance(Application application) {
            // A first call with a null application returns null. Once the client exists, later
            // calls ignore both the argument and the config.
            if (instance == null && application != null) {
                ServerConfig config = ContractSdk.instance.getNetworkConfig();
                // Falls back to 10 seconds when no network config is set.
                instance = new ContractHttpClient(config == null ? 10 : config.getTimeout());
            }
            return instance;
        }
    }

    /**
     * One request's outcome: the reply's data, or its error code and message.
     */
    public abstract static class ContractRequestCallback {

        /**
         * Empty by default, so a subclass must implement only onSuccess and may ignore errors.
         */
        public void onError(String code, String msg) {
        }

        public abstract void onSuccess(Headers headers, ApiResponse data);
    }
}
