/*
 * Tracks open activities in the stack shared through ActivityStackHolder. pushActivity adds an
 * activity, and finishAll calls finish on each one before emptying the stack.
 */
package com.selvolio.chainup.manager;

import android.app.Activity;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStackManager {
    public static final ActivityStackCompanion companion = new ActivityStackCompanion(null);

    public static final class ActivityStackCompanion {
        private ActivityStackCompanion() {
        }

        public ActivityStackCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void finishAll() {
            if (!ActivityStackHolder.getActivityStack().isEmpty()) {
                Iterator<Activity> it = ActivityStackHolder.getActivityStack().iterator();
                while (it.hasNext()) {
                    it.next().finish();
                }
                // Clearing after the loop rather than inside it keeps the iterator valid. Without
                // the clear, finished activities would stay referenced and be finished again on
                // the next call.
                ActivityStackHolder.getActivityStack().clear();
            }
        }

        public final void pushActivity(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            ActivityStackHolder.getActivityStack().add(activity);
        }
    }
}
