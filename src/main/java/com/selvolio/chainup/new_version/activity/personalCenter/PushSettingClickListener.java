/*
 * Shared, stateless click listener that opens the push-settings route with no arguments;
 * NewSettingActivity attaches its single INSTANCE.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import android.view.View;

import com.selvolio.chainup.common.router.RouteNavigator;

final class PushSettingClickListener implements View.OnClickListener {
    public static final PushSettingClickListener INSTANCE = new PushSettingClickListener();

    @Override
    public final void onClick(View view) {
        RouteNavigator.navigate("/personalCenter/PushSettingActivity", null);
    }
}
