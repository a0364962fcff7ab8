/*
 * Sends Retrofit calls built through ApiRequestBuilder, GeneralApi, FinanceRepository and
 * ApiService to ExchangeServer, and records what reaches the callbacks. One test steps through a
 * config request, a login, a signed user-info call, a logout, and the same call refused
 * afterwards. The other test checks a wrong password, a parameter map changed after signing, and a
 * logout error reaching RetrofitCallback.onFailure. The tests share the result array: callback()
 * clears it, and await polls it.
 */
package com.selvolio.chainup.network;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;

import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.net.request.ApiRequestBuilder;
import com.selvolio.chainup.net.retrofit.RetrofitCallback;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.security.ApiService;
import com.selvolio.chainup.sign.SignUtil;
import com.selvolio.chainup.sign.api.GeneralApi;
import com.selvolio.chainup.sign.request.FinanceRepository;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Signed requests, sign-in and the failure paths of the client layer against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /** What reached the callback: "ok", or the failure's code and message. */
    private final String[] result = new String[1];

    /**
     * The slot is cleared here, so each await waits for this call's reply and not the one before
     * it. For this to work, the callback must be created before the call is subscribed.
     */
    private JsonResponseCallback callback() {
        result[0] = null;
        return new JsonResponseCallback(false) {
            @Override
            public void onHandleSuccess(JSONObject json) {
                result[0] = "ok";
            }

            @Override
            public void onHandleError(int code, String msg) {
                // The code and message are joined by a single space, the form the assertions
                // compare, such as "10004 Wrong account or password".
                result[0] = code + " " + msg;
            }
        };
    }

    private final ApiRequestBuilder requests = new ApiRequestBuilder();
    private final GeneralApi api = ApiClient.getInstance().createApiService(GeneralApi.class);

    /**
     * Builds the login body from the base parameters plus the demo account and the given password.
     * The request goes out only when it is subscribed.
     */
    private Observable<ResponseBody> login(String password) {
        TreeMap<String, String> params = requests.createBaseParams();
        params.put("email", "demo@example.com");
        params.put("loginPword", password);
        return api.loginIn(requests.buildRequestBody(params));
    }

    @Before
    public void server() throws Exception {
        // Steps calls startOnce repeatedly while polling, so calling it before each test uses the
        // one running server.
        stub.server.ExchangeServer.startOnce();
    }

    private String run(Observable<ResponseBody> call) throws InterruptedException {
        // The request runs on the io scheduler and its callback is posted to the main thread. The
        // callback only fires because await runs the main looper.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback());
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void signInSendsTheTokenOnSignedRequestsUntilSignOut() throws Exception {
        JSONObject[] user = new JSONObject[1];
        // The config request is made before any sign-in and is expected to succeed.
        new FinanceRepository().requestConfig(callback());
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);

        login("Demo1234").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        user[0] = json.optJSONObject("data");
                    }
                });
        await(() -> user[0] != null);
        // The signed-in user must be stored before the next call, which is expected to succeed
        // only once it is.
        UserDataService.getInstance().setUserInfo(user[0]);

        new FinanceRepository().fetchUserInfo(callback());
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);

        String[] out = new String[1];
        ApiService.getInstance().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        out[0] = "signed out";
                    }
                });
        await(() -> out[0] != null);
        // The same call after logout now fails with 10002; callback() has cleared the earlier
        // "ok".
        new FinanceRepository().fetchUserInfo(callback());
        await(() -> result[0] != null);
        assertEquals("10002 Please log in first", result[0]);
    }

    @Test
    public void failuresReachTheFailureHooksWithTheServersCodeAndMessage() throws Exception {
        assertEquals("10004 Wrong account or password", run(login("wrong")));

        // A parameter changed after signing: the server refuses the signature.
        TreeMap<String, String> signed = requests.createBaseParams();
        // The signature is computed over the base parameters, and then time is overwritten, so the
        // sent values no longer match what was signed.
        SignUtil.Companion.signParams(signed);
        signed.put("time", "0");
        // The body is built directly from the map as JSON, so the changed time is sent as it
        // stands.
        RequestBody tampered = RequestBody.create(MediaType.get("application/json"), new JSONObject(signed).toString());
        assertEquals("10003 Signature check failed", run(api.getUserInfo(tampered)));

        // A typed reply's error code reaches RetrofitCallback's hooks.
        String[] out = new String[1];
        ApiService.getInstance().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // Calling super keeps RetrofitCallback's own failure handling before the
                        // code and message are recorded.
                        super.onFailure(code, msg);
                        out[0] = code + " " + msg;
                    }
                });
        await(() -> out[0] != null);
        assertEquals("10002 Please log in first", out[0]);
    }
}
