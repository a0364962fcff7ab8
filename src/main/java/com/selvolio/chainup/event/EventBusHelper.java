package com.selvolio.chainup.event;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description EventBus的帮助类，主要统一管理，方便使用
 */
public class EventBusHelper {

    /**
     * 发送事件
     */
    public static void post(MessageEvent msg) {
        // Every post goes through the same default instance that register and unregister use.
        EventBus.getDefault().post(msg);
    }

    /**
     * 注册监听
     */
    public static void register(Object obj) {
        // register runs only when the object is not registered yet, so registering the same object
        // twice registers it once.
        if (!EventBus.getDefault().isRegistered(obj))
            EventBus.getDefault().register(obj);
    }

    /**
     * 注销
     */
    public static void unregister(Object obj) {
        // A null argument returns early and never reaches unregister.
        if (obj==null)return;
        EventBus.getDefault().unregister(obj);
    }

    /**
     * 移除黏性事件
     */
    public static void removeSticky(Object msg){
        EventBus.getDefault().removeStickyEvent(msg);
    }
}
