// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport): the real one
// reports to its own servers, which a run here must not call. init does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
