/*
 * On confirm, sends a user who has a nickname to a personal-center page chosen by auth level read
 * from the shared UserDataService. Level 1 goes to the safety settings, 0 to the
 * certification-success page, and 2 or 3 to the certification page. An empty nickname or any other
 * level navigates nowhere.
 */
package com.selvolio.chainup.new_version.activity.otcTrading;

import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.dialog2.DialogUtils;
import com.selvolio.chainup.common.router.RouteNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class SellOrderRealNameCheckCallback implements DialogUtils.ConfirmListener {
    SellOrderRealNameCheckCallback() {
    }

    @Override
    public void onConfirm() {
        String route;
        UserDataService userDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDataService, "UserDataService.getInstance()");
        CharSequence nickName = userDataService.getNickName();
        Intrinsics.checkNotNullExpressionValue(nickName, "UserDataService.getInstance().nickName");
        // Navigation only happens when the nickname is non-empty; an empty one ends the confirm
        // with no effect.
        if ((nickName.length() == 0) == false) {
            UserDataService userDataService2 = UserDataService.getInstance();
            Intrinsics.checkNotNullExpressionValue(userDataService2, "UserDataService.getInstance()");
            // Pick the target page from the user's certification state
            if (userDataService2.getAuthLevel() != 1) {
                UserDataService userDataService3 = UserDataService.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDataService3, "UserDataService.getInstance()");
                int authLevel = userDataService3.getAuthLevel();
                // For example, auth level 0 routes to
                // "/personCenter/RealNameCertificaionSuccessActivity", while 2 and 3 share the
                // certification route.
                if (authLevel == 0) {
                    route = "/personCenter/RealNameCertificaionSuccessActivity";
                } else if (authLevel != 2 && authLevel != 3) {
                    // A level outside 0 to 3 returns before navigating, so nothing opens.
                    return;
                } else {
                    route = "/personCenter/RealNameCertificationActivity";
                }
            } else {
                route = "/personCenter/SafetySettingActivity";
            }
            // The route is opened with no extra arguments.
            RouteNavigator.navigate(route, null);
        }
    }
}
