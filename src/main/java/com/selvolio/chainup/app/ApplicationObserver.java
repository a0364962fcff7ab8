/*
 * Logs a debug message when the lifecycle it is registered with reaches ON_START (foreground) or
 * ON_STOP (background), through annotated callbacks. It keeps no state beyond its fixed log tag.
 */
package com.selvolio.chainup.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selvolio.chainup.util.LogUtil;

public class ApplicationObserver implements LifecycleObserver {
    private final String tag = "ApplicationObserver";
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        //应用在前台
        LogUtil.d(tag,"onForeground!");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        //应用在后台
        LogUtil.d(tag,"onBackground!");
    }
}
