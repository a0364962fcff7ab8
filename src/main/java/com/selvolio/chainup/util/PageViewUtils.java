/*
 * Records a page view as a Firebase screen_view event.
 */
package com.selvolio.chainup.util;

import android.os.Bundle;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class PageViewUtils {
    public static /* synthetic */ void logPV$default(String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            str2 = "";
        }
        logPV(str, str2);
    }

    /**
     * Puts str in the bundle as screen_name and adds item_id only when str2 is neither null nor
     * empty. It then sends the bundle through AnalyticsUtils with mask 1, which sets the event
     * name to screen_view.
     */
    public static final void logPV(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "$this$logPV");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", str);
        if (!(str2 == null || Intrinsics.areEqual(str2, ""))) {
            bundle.putString("item_id", str2);
        }
        Log.e("MMMM", "pv_" + str);
        AnalyticsUtils.logEvent$default(AnalyticsUtils.INSTANCE, null, bundle, 1, null);
    }
}
