package com.selvolio.chainup.util;

import android.content.Context;
import android.content.Intent;

import com.selvolio.chainup.app.ChainUpApp;

/**
 * App-wide helpers that need the application context: string lookup and service start.
 */
public class ActivityLauncher {

    public static String getString(int resId) {
        return ChainUpApp.appContext.getString(resId);
    }

    public static void startService(Context context, Class<?> service) {
        context.startService(new Intent(context, service));
    }
}
