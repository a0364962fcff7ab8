/*
 * Keeps a single process-wide activity stack, which the getter hands out by reference for in-place
 * changes.
 */
package com.selvolio.chainup.manager;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStackHolder {
    private static Stack<Activity> activityStack = new Stack<>();

    public static final Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
