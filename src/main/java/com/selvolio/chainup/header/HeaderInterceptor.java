/*
 * Adds a fixed set of client-description headers to every outgoing OkHttp request. intercept
 * copies the incoming request into a builder, and addHeaders appends device, OS, build, network,
 * language, timezone and channel values before the rebuilt request goes down the chain. Several
 * values are sent under more than one header name, and the session token is included only when one
 * is stored. Every value is read again on each request, so a language change or a new login
 * affects the next call.
 */
package com.selvolio.chainup.header;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.util.AppInfoUtil;
import com.selvolio.chainup.util.LanguageUtil;
import com.selvolio.chainup.util.VersionUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.TimeZone;

public class HeaderInterceptor implements Interceptor {
    private Request.Builder addHeaders(Request.Builder builder) {
        // A null Android ID is replaced with an empty string, because OkHttp's addHeader throws on
        // a null value.
        String string = Settings.System.getString(ChainUpApp.appContext.getContentResolver(), "android_id");
        if (string == null) {
            string = "";
        }
        builder.addHeader("Content-Type", "application/json;charset=utf-8");
        builder.addHeader("Build-CU", "" + VersionUtil.getVersionCode());
        builder.addHeader("SysVersion-CU", AppInfoUtil.getSystemVersion());
        builder.addHeader("SysSDK-CU", "" + Build.VERSION.SDK_INT);
        builder.addHeader("Channel-CU", "google play");
        builder.addHeader("Mobile-Model-CU", AppInfoUtil.getMobileModel());
        builder.addHeader("UUID-CU", "APP:" + string);
        builder.addHeader("UUID-CU", string);
        builder.addHeader("Platform-CU", "android");
        builder.addHeader("Network-CU", AppInfoUtil.getAppNetwork(ChainUpApp.appContext));
        builder.addHeader("exchange-language", LanguageUtil.instance.getSelectedLanguage());
        builder.addHeader("exchange-client", "app");
        // Logged-out requests carry no exchange-token header at all, rather than an empty one.
        if (!TextUtils.isEmpty(UserDataService.getInstance().getToken())) {
            builder.addHeader("exchange-token", UserDataService.getInstance().getToken());
        }
        builder.addHeader("appAcceptLanguage", LanguageUtil.instance.getSelectedLanguage());
        builder.addHeader("appChannel", "google play");
        builder.addHeader("appNetwork", AppInfoUtil.getAppNetwork(ChainUpApp.appContext));
        // Sends the default zone ID; for example, a device set to Tokyo time sends Asia/Tokyo.
        builder.addHeader("timezone", TimeZone.getDefault().getID());
        builder.addHeader("osName", "android");
        builder.addHeader("os", "android");
        builder.addHeader("osVersion", AppInfoUtil.getSystemVersion());
        builder.addHeader("platform", "android");
        builder.addHeader("device", string);
        builder.addHeader("clientType", "android");
        builder.addHeader("language", LanguageUtil.instance.getSelectedLanguage());
        return builder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder newBuilder = chain.request().newBuilder();
        // The headers must be added before build(), because the built Request is immutable.
        // addHeader appends, so any header that already exists on the request keeps its earlier
        // value alongside the new one.
        addHeaders(newBuilder);
        return chain.proceed(newBuilder.build());
    }
}
