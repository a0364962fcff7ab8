// Stand-in for StatusBarUtil (com.jaeger.library): light mode gives the status bar dark icons, dark mode light ones.
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Does nothing below Android M, where the library also tries vendor-specific ROM calls.
     */
    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
