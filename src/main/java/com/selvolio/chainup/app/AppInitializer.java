/*
 * Runs app start-up in a fixed order through a lazily created single instance. init first stores
 * the Application in AppContextHolder, then initialises MMKV, then routing and the SDK layer, and
 * finally Bugly, whose app id comes from a string resource.
 */
package com.selvolio.chainup.app;

import android.app.Application;

import com.biki.bikicoin.R;
import com.tencent.bugly.Bugly;
import com.tencent.mmkv.MMKV;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.manager.sdk.SdkInitializer;
import com.selvolio.chainup.util.ActivityLauncher;

/**
 * 应用初始化类
 */
public class AppInitializer {
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor means
     * no other class can make another one.
     */
    private static AppInitializer instance;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * 初始化应用
     *
     * @param application 应用实例
     */
    public void init(Application application) {
        // 设置应用上下文
        AppContextHolder.setApplication(application);
        
        // 初始化MMKV
        MMKV.initialize(application);
        
        RouteNavigator.init(application);
        
        SdkInitializer.init(application);
        
        // 初始化Bugly
        Bugly.init(application, ActivityLauncher.getString(R.string.buglyId), false);
    }
}
