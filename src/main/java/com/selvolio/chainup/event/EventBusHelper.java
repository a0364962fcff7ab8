package com.selvolio.chainup.event;

/**
 * @Description EventBus的帮助类，主要统一管理，方便使用
 */
public class EventBusHelper {

    /**
     * 发送事件
     */
    public static void post(MessageEvent msg) {
        // Every post goes through the same c.c() instance that register and unregister use.
        org.greenrobot.eventbus.c.c().l(msg);
    }

    /**
     * 注册监听
     */
    public static void register(Object obj) {
        // p is called only when j(obj) returns false, so registering the same object twice makes a
        // single p call.
        if (!org.greenrobot.eventbus.c.c().j(obj))
            org.greenrobot.eventbus.c.c().p(obj);
    }

    /**
     * 注销
     */
    public static void unregister(MessageEvent obj) {
        // A null argument returns early and never reaches q.
        if (obj==null)return;
        org.greenrobot.eventbus.c.c().q(obj);
    }

    /**
     * 移除黏性事件
     */
    public static void removeSticky(Object msg){
        org.greenrobot.eventbus.c.c().s(msg);
    }
}
