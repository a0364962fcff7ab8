/*
 * Maps the language code from LanguageUtil to a Locale and applies it, either by updating an
 * existing context's resources in place or by wrapping a context in a new configuration.
 * setLanguage stores a code and then updates the given context; createLocalizedContext returns a
 * wrapped context for the caller to use.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LocaleUtil {

  //获取当前APP中的语言配置
  public static Locale getAppLocale() {
    String selectedLanguage = LanguageUtil.instance.getSelectedLanguage();
    // zh and zh_CN both give Locale.CHINA, el_GR gives Locale.TAIWAN, an empty code gives the
    // locale LanguageUtil captured at class initialisation, and any unlisted code falls through to
    // Locale.ENGLISH.
    switch (selectedLanguage) {
      case "ko_KR":
        return Locale.KOREA;
      case "zh_CN":
        return Locale.CHINA;
      case "zh":
        return Locale.CHINA;
      case "en_US":
        return Locale.ENGLISH;
      case "ja_JP":
        return Locale.JAPAN;
      case "el_GR":
        return Locale.TAIWAN;
      case "":
        //如果是空的 设为系统语言
        return getSystemLocale();
      case "vi_VN":
        return new Locale("vi");
      case "ru_RU":
        return new Locale("ru");
      case "mn_MN":
        return new Locale("mn");
      case "es_ES":
        return new Locale("es");
    }

    return Locale.ENGLISH;
  }

  public static Locale getSystemLocale() {
    return LanguageUtil.instance.getSystemLocale(); //获取系统默认语言
  }


  public static void setLanguage(Context context, String currentLan) {
    LanguageUtil.instance.setSelectedLanguage(currentLan);
    updateLocale(context);
  }

  //更新当前页面配置
  public static void updateLocale(Context context) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    Configuration configuration = resources.getConfiguration();
    Locale locale = getAppLocale();
    Log.e("=======", locale.getLanguage());
    // On API 24 and above, the default LocaleList and the JVM default are also replaced, so the
    // new locale reaches locale-dependent formatting across the whole process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
      LocaleList localeList = new LocaleList(locale);
      LocaleList.setDefault(localeList);
      configuration.setLocales(localeList);
      configuration.setLocale(locale);
      Locale.setDefault(locale);
      context.createConfigurationContext(configuration);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2以上
      configuration.setLocale(locale);
    } else {
      configuration.locale = locale;
    }

    // updateConfiguration changes this context's Resources in place; views that already show text
    // keep it until they are recreated.
    resources.updateConfiguration(configuration, metrics);
  }


  public static Context createLocalizedContext(Context context) {
    Locale locale = getAppLocale();
    return wrapContextWithLocale(context, locale);
  }


  /**
   * Sets the JVM default first. On API 17 and above it returns a new context built from a copy of
   * the configuration, leaving the original resources untouched; below that it changes the
   * original resources and returns the same context.
   */
  private static Context wrapContextWithLocale(Context context, Locale locale) {
    Locale.setDefault(locale);

    Resources resources = context.getResources();
    Configuration configuration = new Configuration(resources.getConfiguration());

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(locale);
      return context.createConfigurationContext(configuration);
    } else {
      configuration.locale = locale;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      return context;
    }
  }

}
