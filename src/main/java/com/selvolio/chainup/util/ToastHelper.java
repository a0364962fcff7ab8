/*
 * Shows short toasts and drops repeats: a message equal to the last one is skipped if fewer than
 * 2000 ms have passed since a toast was last shown. The two static fields are shared by all
 * callers, showMessage supplies the application context, and showOnMainThread posts to the main
 * looper so callers on any thread can use it.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selvolio.chainup.app.ChainUpApp;

public class ToastHelper {

    /**
     * lastMessage changes on every call, but lastShowTime only when a toast is actually shown.
     */
    private static String lastMessage;
    private static long lastShowTime;

    public static void showToast(Context mContext, String str) {
        // str must be non-null because equals is called on it. Example: "A" at 0 ms is shown, "A"
        // at 1500 ms is skipped, and "A" at 2100 ms is shown again.
        if (  
            !str.equals(lastMessage) || System.currentTimeMillis() - lastShowTime > 2000  
            ) {  
            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();  
            lastShowTime = System.currentTimeMillis();  
        }  
        lastMessage = str; 
    }

    public static void showMessage(String message) {
        showToast(ChainUpApp.appContext, message);
    }

    // 切换到主线程显示Toast
    public static void showOnMainThread(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showMessage(message);
            }
        });
    }
}
