/*
 * Opens the route channel to Flutter and sends route strings to it through pushRoute. Calls coming
 * from Flutter on this channel are all answered with notImplemented.
 */
package com.selvolio.chainup.flutter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由flutterChannel,专注于路由管理
 */
public class RouteChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * 路由channel
     */
    public static String routeChannelName = "com.biki.exchange.flutter/route";
    private static  String routeMethod = "route";
    static MethodChannel routeChannel = null;
    static Map<String,String> routeArgs = new HashMap<>();

    public static void register(BinaryMessenger binaryMessenger, Map<String, String> routesMap){
        routeChannel = new MethodChannel(binaryMessenger, routeChannelName);
        routeChannel.setMethodCallHandler(new RouteChannelHandler());

        // Clears the map from the previous register call, then keeps a reference to the caller's
        // map instead of a copy.
        routeArgs.clear();
        routeArgs = routesMap;
    }

    public static void pushRoute(String jsRoute) {
        // Must run after register, since routeChannel is only set there.
        routeChannel.invokeMethod(routeMethod,  jsRoute);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // 不处理来自Flutter的调用
        result.notImplemented();
    }
}
