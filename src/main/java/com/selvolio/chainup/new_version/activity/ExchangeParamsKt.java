/*
 * Helpers that pass app context to web content. One appends fixed query parameters to a URL; the
 * other serialises the session token, language, theme and device id into a JSON string. Both read
 * the selected language from LanguageUtil.
 */
package com.selvolio.chainup.new_version.activity;

import com.selvolio.chainup.util.LanguageUtil;

import android.net.Uri;
import android.provider.Settings;

import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeParamsKt {
    // Adds the language, app flag and platform query parameters unless the URL already has them.
    public static final String addBKQuery(String url) {
        Uri parse = Uri.parse(url);
        // Names are read from the original URL, so a parameter already present is kept: a query
        // holding lan=en gains only isapp=1 and au=android.
        Set<String> queryParameterNames = parse.getQueryParameterNames();
        Uri.Builder buildUpon = parse.buildUpon();
        if (!queryParameterNames.contains("lan")) {
            buildUpon.appendQueryParameter("lan", LanguageUtil.instance.getSelectedLanguage());
        }
        if (!queryParameterNames.contains("isapp")) {
            buildUpon.appendQueryParameter("isapp", "1");
        }
        if (!queryParameterNames.contains("au")) {
            buildUpon.appendQueryParameter("au", "android");
        }
        String uri = buildUpon.build().toString();
        return uri;
    }

    /**
     * Produces one JSON object with four keys; the JSONException declared by put is passed on to
     * the caller.
     */
    public static final String buildTokenJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        UserDataService instance = UserDataService.getInstance();
        jSONObject.put("exchange_token", instance.getToken());
        jSONObject.put("exchange_lan", LanguageUtil.instance.getSelectedLanguage());
        PublicInfoDataService instance2 = PublicInfoDataService.getInstance();
        jSONObject.put("exchange_skin", instance2.getThemeMode());
        String string = Settings.System.getString(ChainUpApp.Companion.getApplication().getContentResolver(), "android_id");
        // An absent android_id becomes an empty string, so the exchange_uuid key is always
        // written.
        if (string == null) {
            string = "";
        }
        jSONObject.put("exchange_uuid", string);
        String jSONObject2 = jSONObject.toString();
        return jSONObject2;
    }
}
