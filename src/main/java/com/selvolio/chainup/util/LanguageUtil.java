/*
 * Holds the app's language choice. The selected code is stored under language_select in an MMKV
 * instance named local_language. When no code is stored, one is derived from the system locale
 * captured when the class loaded, falling back to the server's public-info defLan and then to
 * en_US. The is-language methods compare against getSelectedLanguage, and getStringByName looks up
 * string resources by name, with the key itself as the fallback. LocaleUtil turns the returned
 * codes into Locale objects.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.data.service.PublicInfoDataService;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/*
 *****************************************************************
 * 类名称：LanguageUtil
 * 类描述：语言工具类
 *****************************************************************
 */
public final class LanguageUtil {
    private static final String selectedLanguageKey;
    private static final MMKV mmkv;
    /**
     * Captured once during static initialisation; later Locale.setDefault calls, such as the ones
     * in LocaleUtil, do not change it, so it keeps the device language after the app switches.
     */
    private static Locale systemCurrentLocal;
    public static final LanguageUtil instance;

    private LanguageUtil() {
    }

    // 按资源名取字符串，找不到时返回原 key
    private final String resolveStringByName(Context context, String key) {
        try {
            int id;
            String string;
            if (context == null) {
                id = 0;
            } else {
                Resources resources = context.getResources();
                if (resources == null) {
                    id = 0;
                } else {
                    // The package name comes from the application context, not from the context
                    // passed in, so the lookup always targets the app's own resources.
                    Context appContext = ChainUpApp.Companion.getAppContext();
                    id = resources.getIdentifier(key, "string", appContext.getPackageName());
                }
            }

            // With a null context, id stays 0 and the fallback below calls getString(0) on the
            // application context, which throws, so the method returns the key.
            if (context == null) {
                string = null;
            } else {
                string = context.getString(id);
            }

            if (string == null) {
                string = ChainUpApp.Companion.getAppContext().getString(id);
            }

            Intrinsics.checkNotNullExpressionValue(string, "context?.getString(id) ?\u2026.appContext.getString(id)");
            key = string;
        } catch (Resources.NotFoundException e) {
        }

        return key;
    }

    public static final String getStringByName(Context context, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return instance.resolveStringByName(context, key);
    }

    /**
     * Returns the stored code when it is non-empty. Otherwise it matches the system language
     * prefix in the order zh, en, ko, ja, vi, ru, and for any other language uses defLan, then
     * en_US.
     */
    public final String getSelectedLanguage() {
        String decodeString = mmkv.decodeString(selectedLanguageKey, "");
        String result;
        if (!TextUtils.isEmpty(decodeString)) {
            Intrinsics.checkNotNullExpressionValue(decodeString, "decodeString");
            result = decodeString;
        } else {
            Intrinsics.checkNotNullExpressionValue(systemCurrentLocal, "systemCurrentLocal");
            String systemLanguage = systemCurrentLocal.getLanguage();
            Intrinsics.checkNotNullExpressionValue(systemLanguage, "systemCurrentLocal.language");
            // Only the two-letter language is checked, so every Chinese system locale, Taiwan
            // included, maps to zh_CN; el_GR is reached only by an explicit selection.
            if (!StringsKt.startsWith(systemLanguage, "zh", false)) {
                Intrinsics.checkNotNullExpressionValue(systemCurrentLocal, "systemCurrentLocal");
                systemLanguage = systemCurrentLocal.getLanguage();
                Intrinsics.checkNotNullExpressionValue(systemLanguage, "systemCurrentLocal.language");
                if (StringsKt.startsWith(systemLanguage, "en", false)) {
                    // This branch runs only when no non-empty code is stored; when the key is
                    // absent, decodeString returns the given default, here en_US.
                    result = mmkv.decodeString(selectedLanguageKey, "en_US");
                    Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"en_US\")");
                } else {
                    Intrinsics.checkNotNullExpressionValue(systemCurrentLocal, "systemCurrentLocal");
                    systemLanguage = systemCurrentLocal.getLanguage();
                    Intrinsics.checkNotNullExpressionValue(systemLanguage, "systemCurrentLocal.language");
                    if (StringsKt.startsWith(systemLanguage, "ko", false)) {
                        result = mmkv.decodeString(selectedLanguageKey, "ko_KR");
                        Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"ko_KR\")");
                    } else {
                        Intrinsics.checkNotNullExpressionValue(systemCurrentLocal, "systemCurrentLocal");
                        systemLanguage = systemCurrentLocal.getLanguage();
                        Intrinsics.checkNotNullExpressionValue(systemLanguage, "systemCurrentLocal.language");
                        if (StringsKt.startsWith(systemLanguage, "ja", false)) {
                            result = mmkv.decodeString(selectedLanguageKey, "ja_JP");
                            Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"ja_JP\")");
                        } else {
                            Intrinsics.checkNotNullExpressionValue(systemCurrentLocal, "systemCurrentLocal");
                            systemLanguage = systemCurrentLocal.getLanguage();
                            Intrinsics.checkNotNullExpressionValue(systemLanguage, "systemCurrentLocal.language");
                            if (StringsKt.startsWith(systemLanguage, "vi", false)) {
                                result = mmkv.decodeString(selectedLanguageKey, "vi_VN");
                                Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"vi_VN\")");
                            } else {
                                Intrinsics.checkNotNullExpressionValue(systemCurrentLocal, "systemCurrentLocal");
                                systemLanguage = systemCurrentLocal.getLanguage();
                                Intrinsics.checkNotNullExpressionValue(systemLanguage, "systemCurrentLocal.language");
                                if (StringsKt.startsWith(systemLanguage, "ru", false)) {
                                    result = mmkv.decodeString(selectedLanguageKey, "ru_RU");
                                    Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"ru_RU\")");
                                } else {
                                    // Public info is requested with a null argument. A missing
                                    // object or an empty defLan falls back to en_US, and a
                                    // non-empty defLan is returned as given. The derived code is
                                    // never stored, so this lookup repeats on each call until
                                    // setSelectedLanguage runs.
                                    JSONObject publicInfo = PublicInfoDataService.getInstance().getPublicInfo((String) null);
                                    String defLan = "";
                                    if (publicInfo != null) {
                                        defLan = publicInfo.optString("defLan");
                                    }
                                    if (TextUtils.isEmpty(defLan)) {
                                        result = mmkv.decodeString(selectedLanguageKey, "en_US");
                                        Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"en_US\")");
                                    } else {
                                        result = defLan;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                result = mmkv.decodeString(selectedLanguageKey, "zh_CN");
                Intrinsics.checkNotNullExpressionValue(result, "mmkv.decodeString(SELECTED_LANGUAGE, \"zh_CN\")");
            }
        }

        return result;
    }

    /**
     * Stores the code as given; codes that LocaleUtil.getAppLocale does not list become
     * Locale.ENGLISH there.
     */
    public final void setSelectedLanguage(String currentLan) {
        Intrinsics.checkNotNullParameter(currentLan, "currentLan");
        mmkv.encode(selectedLanguageKey, currentLan);
    }

    /**
     * Exact string comparison, so zh and zh_CN count as different codes; isChinese uses a prefix
     * check so that it accepts both.
     */
    private static boolean selected(String code) {
        return code.equals(instance.getSelectedLanguage());
    }

    /** Simplified Chinese (zh_CN or zh). */
    public static boolean isChinese() {
        return instance.getSelectedLanguage().startsWith("zh");
    }

    /** Traditional Chinese, which the app codes as el_GR (see LocaleUtil). */
    public static boolean isChineseTraditional() {
        return selected("el_GR");
    }

    public static boolean isJapanese() {
        return selected("ja_JP");
    }

    public static boolean isKorean() {
        return selected("ko_KR");
    }

    public static boolean isVietnamese() {
        return selected("vi_VN");
    }

    public static boolean isRussian() {
        return selected("ru_RU");
    }

    public static boolean isSpanish() {
        return selected("es_ES");
    }

    public static boolean isMongolian() {
        return selected("mn_MN");
    }

    public final Locale getSystemLocale() {
        return systemCurrentLocal;
    }

    static {
        String tag = LanguageUtil.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(tag, "LanguageUtil::class.java.simpleName");
        instance = new LanguageUtil();
        selectedLanguageKey = "language_select";
        // The MMKV instance is opened during static initialisation, so MMKV must be initialised
        // before this class is first used.
        mmkv = MMKV.mmkvWithID("local_language");
        systemCurrentLocal = Locale.getDefault();
    }
}
