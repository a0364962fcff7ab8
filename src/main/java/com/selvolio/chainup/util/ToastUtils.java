package com.selvolio.chainup.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvolio.chainup.app.ChainUpApp;

/**
 * Shows the result of an action as a short toast, from any thread. An empty message shows
 * nothing; a failure stays on screen longer than a success.
 */
public class ToastUtils {

    public static void showToast(final boolean isSuccess, final String message) {
        if (TextUtils.isEmpty(message)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChainUpApp.appContext, message, isSuccess ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        });
    }
}
