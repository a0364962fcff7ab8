/*
 * Keeps the user info as JSON text under "user_info" in the MMKV store "user_data", and keeps the
 * display choices under separate keys in the same store. Nothing is cached: each getter goes
 * through info(), which reads and parses the stored text again. When there is no info, info()
 * substitutes an empty object, so fields read as "" or 0. setUserInfo writes the whole info back,
 * and clearLoginState overwrites only "user_info", so the asset display choices outlast a logout.
 */
package com.selvolio.chainup.data.service;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the logged-in user: the user info that login and common/user_info return (its "token"
 * included; a later info without a token keeps the stored one) and this user's display choices.
 * Logged in means a token is stored.
 */
public class UserDataService {
    /**
     * Created lazily under the class lock; reached only through getInstance, since the constructor
     * is package-private.
     */
    private static UserDataService instance;

    UserDataService() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID("user_data");
    }

    public static synchronized UserDataService getInstance() {
        if (instance == null) {
            instance = new UserDataService();
        }
        return instance;
    }

    public JSONObject getUserInfo() {
        String json = store().decodeString("user_info", null);
        // Missing or empty text gives null. Malformed text gives an empty object rather than null,
        // because parse never returns null.
        return TextUtils.isEmpty(json) ? null : PublicInfoDataService.parse(json);
    }

    public void setUserInfo(JSONObject info) {
        if (info == null) return;
        try {
            // The stored token is read before the new info replaces it. When the new info lacks
            // one, the token is put into the caller's own object, which the caller then sees as
            // well.
            if (!info.has("token") && isLoggedIn()) info.put("token", getToken());
        } catch (JSONException ignored) {
        }
        store().encode("user_info", info.toString());
    }

    public void clearLoginState() {
        // Only the user info is overwritten, so isLoggedIn turns false while the asset display
        // choices stay.
        store().encode("user_info", null);
    }

    private JSONObject info() {
        JSONObject info = getUserInfo();
        // Lets every field getter read from a non-null object, giving "" or 0 for a missing field.
        return info != null ? info : new JSONObject();
    }

    public boolean isLoggedIn() {
        // An empty or missing token means logged out; no other field is checked.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return info().optString("token");
    }

    public String getUid() {
        return info().optString("id");
    }

    public String getNickName() {
        return info().optString("nickname");
    }

    public String getEmail() {
        return info().optString("email");
    }

    public String getMobileNumber() {
        return info().optString("mobileNumber");
    }

    public String getCountryCode() {
        return info().optString("countryCode");
    }

    public String getInviteCode() {
        return info().optString("inviteCode");
    }

    public String getInviteUrl() {
        return info().optString("inviteUrl");
    }

    public int getAccountStatus() {
        return info().optInt("accountStatus");
    }

    public int getGoogleStatus() {
        return info().optInt("googleStatus");
    }

    public int getMobileStatus() {
        return info().optInt("mobileStatus");
    }

    public int getMailVerifyStatus() {
        return info().optInt("mailVerifyStatus");
    }

    /** Real-name status: 1 passed, 2 and 3 not passed, 0 none. */
    public int getAuthLevel() {
        return info().optInt("authLevel");
    }

    public int getAdvancedAuthLevel() {
        return info().optInt("advancedAuthLevel");
    }

    public int getFundAuthLevel() {
        return info().optInt("fundAuthLevel");
    }

    /** 1 once the capital (fund) password is set. */
    public int getCapitalPasswordStatus() {
        return info().optInt("capitalPasswordStatus");
    }

    public int getPayCheckStatus() {
        return info().optInt("payCheckStatus");
    }

    public int getCollectMoneyStatus() {
        return info().optInt("collectMoneyStatus");
    }

    public boolean isAssetVisible() {
        // Visible by default: only a stored "0" hides the assets.
        return !"0".equals(store().decodeString("asset_visible", "1"));
    }

    public void setAssetVisible(boolean visible) {
        store().encode("asset_visible", visible ? "1" : "0");
    }

    public boolean isAssetOrderHide() {
        // Off by default: only a stored "1" turns it on.
        return "1".equals(store().decodeString("asset_order_hide", "0"));
    }

    /** Whether the assets pages leave out the coins with an empty balance. */
    public void setAssetOrderHide(boolean hide) {
        store().encode("asset_order_hide", hide ? "1" : "0");
    }
}
