/*
 * Keeps one process-wide Application reference: setApplication stores it and getApplication
 * returns it. getApplication returns null until setApplication has run.
 */
package com.selvolio.chainup.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用上下文管理类
 */
public class AppContextHolder {
    private static Application application;

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }
}
