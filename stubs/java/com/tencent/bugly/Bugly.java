// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport): the real one
// reports to its own servers, which a run here must not call. init only records the app id.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
