/*
 * Answers method calls that Flutter sends on the exchange channel, with locale and theme config,
 * HTTP headers, the base host, toasts, and page entry. setup must run first, because it creates
 * the channel, attaches a handler, and stores the context and extra config map that the handler
 * reads later through static fields. Config and headers go back to Flutter as JSON strings built
 * with Gson. Entering the grid page goes the other way: the handler posts one event through
 * MessageLiveData and another through EventBusHelper, and the native side reacts to them.
 */
package com.selvolio.chainup.flutter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.biki.bikicoin.R;
import com.google.gson.Gson;
import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.event.EventBusHelper;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.event.MessageLiveData;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.util.AppInfoUtil;
import com.selvolio.chainup.util.ChannelUtil;
import com.selvolio.chainup.util.LanguageUtil;
import com.selvolio.chainup.util.LocaleUtil;
import com.selvolio.chainup.util.NoticeUtil;
import com.selvolio.chainup.util.VersionUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Locale;

/**
 * 通道定义
 */
public class ExchangeChannelHandler implements MethodChannel.MethodCallHandler {

    /**
     * The Flutter side must open a channel with this exact name, or its calls never reach this
     * handler.
     */
    public static String channelName = "com.biki.exchange.flutter";
    private static String globalConfigMethod   = "get_global_config";     //local,theme
    private static String netHeaderMethod   = "get_net_header";
    private static String netBasicHostMethod   = "get_net_basic_host";
    private static String showToastMethod   = "show_toast";
    private static String enterPageMethod   = "enter_page";

    static MethodChannel methodChannel = null;
    private static Context appContext = null;

    /**
     * Entries here are copied into the global config after local and theme, so a key named "local"
     * or "theme" in this map replaces the built value.
     */
    static Map<String,String> extraHeaders = new HashMap<>();

    /**
     * 发送国际化和主题色彩
     */
    private Map<String,String > buildGlobalConfig(){
        Map<String,String> configMap = new HashMap<>();
        configMap.put("local",LanguageUtil.instance.getSelectedLanguage());
        configMap.put("theme", String.valueOf(PublicInfoDataService.getInstance().getThemeMode()));
        if (extraHeaders!=null&&extraHeaders.size()>0){
            configMap.putAll(extraHeaders);
        }
        return configMap;
    }

    private Map<String,String > buildNetHeaders(){
        Map<String,String> headerMaps = new HashMap<>();
        // A null id becomes an empty string, so the device and UUID headers are always present and
        // never null.
        String device = Settings.System.getString(ChainUpApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = "";
        }

        headerMaps.put("Content-Type", "application/json;charset=utf-8");
        headerMaps.put("Build-CU", "" + VersionUtil.getVersionCode());
        headerMaps.put("SysVersion-CU", AppInfoUtil.getSystemVersion());
        headerMaps.put("SysSDK-CU", Build.VERSION.SDK_INT + "");
        // The channel test uses the context stored by setup, while the other lookups use
        // ChainUpApp.appContext, so setup must have run before headers are built.
        if (ChannelUtil.isGooglePlay(appContext)) {
            headerMaps.put("Channel-CU", "google play");
            headerMaps.put("appChannel", "google play");
        } else {
            headerMaps.put("Channel-CU", "guanwang");
            headerMaps.put("appChannel", "guanwang");
        }
        headerMaps.put("Mobile-Model-CU", AppInfoUtil.getDeviceModel());
        headerMaps.put("UUID-CU", "APP:" + device);
        headerMaps.put("UUID-CU", device);
        headerMaps.put("Platform-CU", "android");
        headerMaps.put("Network-CU",  AppInfoUtil.getAppNetwork(ChainUpApp.appContext));

        headerMaps.put("exchange-language", LanguageUtil.instance.getSelectedLanguage());
        headerMaps.put("exchange-client", "app");
        // The token header is added only for a non-empty token, so a logged-out user sends no
        // exchange-token key at all.
        if(!TextUtils.isEmpty(UserDataService.getInstance().getToken())){
            headerMaps.put("exchange-token",UserDataService.getInstance().getToken());
        }

        headerMaps.put("appAcceptLanguage", LanguageUtil.instance.getSelectedLanguage());
        if (ChannelUtil.isGooglePlay(appContext)) {
            headerMaps.put("appChannel", "google play");
        } else {
            headerMaps.put("appChannel", "guanwang");
        }
        headerMaps.put("appNetwork", AppInfoUtil.getAppNetwork(ChainUpApp.appContext));
        headerMaps.put("timezone", TimeZone.getDefault().getID());
        headerMaps.put("osName", "android");
        headerMaps.put("os", "android");
        headerMaps.put("osVersion", AppInfoUtil.getSystemVersion());
        headerMaps.put("platform", "android");
        headerMaps.put("device", device);
        headerMaps.put("clientType", "android");
        headerMaps.put("language", LanguageUtil.instance.getSelectedLanguage());
        return  headerMaps;
    }

    /**
     * Creating a new channel and handler replaces any handler set up earlier for the same
     * messenger and name.
     */
    public static void setup(Context context, BinaryMessenger binaryMessenger, Map<String, String> headers) {
        //持有activity的引用
        appContext = context;
        methodChannel = new MethodChannel(binaryMessenger, channelName);
        methodChannel.setMethodCallHandler(new ExchangeChannelHandler());

        // clear empties the map given by the previous setup call, and the field then refers to the
        // caller's map itself, so later changes the caller makes show up in the global config.
        extraHeaders.clear();
        extraHeaders = headers;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each branch replies exactly once, and names that match no branch get notImplemented, so
        // a Flutter call never waits without an answer.
        String action = call.method;
        Gson gson = new Gson();
        if (action.equals(globalConfigMethod)) {
            Map<String,String> globalConfigMaps = buildGlobalConfig();
            String configJson = gson.toJson(globalConfigMaps);
            result.success(configJson);
        } else if (action.equals(netHeaderMethod)) {
            Map<String,String> headerMaps = buildNetHeaders();
            String netHeaderJson = gson.toJson(headerMaps);
            result.success(netHeaderJson);
        }else if(action.equals(showToastMethod)){
            // The toast is drawn on the decor view of the stored context, which must therefore be
            // an Activity; FlutterMainActivity passes itself.
            boolean isSuccess = (Boolean) call.argument("isSuccess");
            String msg = (String) call.argument("msg");
            NoticeUtil.showMessage(((Activity) appContext).getWindow().getDecorView(), msg, isSuccess);
            result.success(null);
        } else if(action.equals(netBasicHostMethod)){
            String homeHost = ChainUpApp.appContext.getApplicationContext().getString(R.string.baseUrl);
            result.success(homeHost);
        } else if(action.equals(enterPageMethod)){
            // Only "/grid/index" does anything; any other route still gets success(null) with no
            // side effects.
            String route = (String) call.argument("route");
            switch (route){
                case "/grid/index":
                    // The symbol is lowercased with Locale.ROOT, so "BTCUSDT" becomes "btcusdt"
                    // whatever the device language.
                    String symbol = call.argument("symbol").toString().toLowerCase(Locale.ROOT);
                    // 发送币对消息
                    MessageEvent SymbolEvent = new MessageEvent(5);
                    SymbolEvent.withContent(symbol);
                    SymbolEvent.setLever(false);
                    SymbolEvent.setFlag(true);
                    // Type 5 goes through LiveData, which delivers on a later main-thread turn,
                    // not while this call is still running.
                    MessageLiveData.post(SymbolEvent);
                    // The grid page reads the current pair when the tab switch below shows it,
                    // before the event above is delivered.
                    PublicInfoDataService.getInstance().setCurrentSymbol(symbol);

                    // Type 3 goes through EventBus with a Bundle holding the tab indexes and the
                    // same lowercased symbol.
                    MessageEvent event = new MessageEvent(3);
                    Bundle bundle = new Bundle();
                    bundle.putInt("homeTabType", 2);
                    bundle.putInt("transferType", 0);
                    bundle.putString("symbol", symbol);
                    bundle.putInt("coin_trade_tab_index", 2);
                    event.withContent(bundle);
                    event.setLever(false);
                    EventBusHelper.post(event);
                    break;
            }
            result.success(null);
        }else{
            result.notImplemented();
        }
    }

}
