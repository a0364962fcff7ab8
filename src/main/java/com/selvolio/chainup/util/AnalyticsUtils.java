/*
 * Wraps Firebase Analytics for the rest of the app through the shared INSTANCE. logEvent looks up
 * the analytics object from the application context on every call and forwards the event name and
 * bundle to it. The static $default helpers fill in omitted arguments when bit 0 of their mask is
 * set: screen_view as the event name, or the application context.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvolio.chainup.app.ChainUpApp;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsUtils {
    public static final AnalyticsUtils INSTANCE = new AnalyticsUtils();

    private AnalyticsUtils() {
    }

    /**
     * Bit 0 of i marks the event name as omitted, so PageViewUtils passes mask 1 and a null name
     * to get a screen_view event.
     */
    public static /* synthetic */ void logEvent$default(AnalyticsUtils analyticsUtils, String str, Bundle bundle, int i, Object obj) {
        if ((i & 1) != 0) {
            str = "screen_view";
        }
        analyticsUtils.logEvent(str, bundle);
    }

    public static /* synthetic */ FirebaseAnalytics getFirebaseAnalytics$default(AnalyticsUtils analyticsUtils, Context context, int i, Object obj) {
        if ((i & 1) != 0) {
            context = ChainUpApp.Companion.getAppContext();
        }
        return analyticsUtils.getFirebaseAnalytics(context);
    }

    public final FirebaseAnalytics getFirebaseAnalytics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(context)");
        return instance;
    }

    public final void logEvent(String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Mask 1 makes the helper substitute ChainUpApp's application context, so no caller has to
        // supply one.
        FirebaseAnalytics analytics = getFirebaseAnalytics$default(this, null, 1, null);
        Intrinsics.checkNotNull(str);
        analytics.logEvent(str, bundle);
    }
}
