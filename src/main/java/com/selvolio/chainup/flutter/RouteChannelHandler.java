package com.selvolio.chainup.flutter;

import h.a.c.a.h_2;
import h.a.c.a.i_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由flutterChannel,专注于路由管理
 */
public class RouteChannelHandler implements i_2.c {
    /**
     * 路由channel
     */
    public static String routeChannelName = "com.biki.exchange.flutter/route";
    private static  String routeMethod = "route";
    static i_2 routeChannel = null;
    static Map<String,String> routeArgs = new HashMap<>();

    public static void register(h.a.c.a.b binaryMessenger, Map<String, String> routesMap){
        routeChannel = new i_2(binaryMessenger, routeChannelName);
        routeChannel.e(new RouteChannelHandler());

        routeArgs.clear();
        // routesMap is kept by reference, so later changes by the caller are visible here.
        routeArgs = routesMap;
    }

    /**
     * register must run first, because routeChannel is null until then.
     */
    public static void pushRoute(String jsRoute) {
        routeChannel.c(routeMethod,  jsRoute);
    }

    @Override
    public void g(h_2 call, i_2.d result) {
        // 不处理来自Flutter的调用
    }
}
