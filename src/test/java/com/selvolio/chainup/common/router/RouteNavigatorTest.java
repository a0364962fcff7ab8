package com.selvolio.chainup.common.router;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvolio.chainup.data.service.UserDataService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The login-first check: a logged-out user is sent to the login route, a logged-in one to the
 * target. No route table compiles yet, so ARouter's debug notice names the route it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {

    private String routeAskedFor(String path) {
        RouteNavigator.navigationWithCheck(path, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void navigationWithCheckAsksForLoginFirst() throws Exception {
        ARouter.openDebug();
        assertTrue(routeAskedFor("/lever/CurrentLoanActivity").contains("/login/NewVersionLoginActivity"));

        UserDataService.getInstance().setUserInfo(new JSONObject("{token:'t'}"));
        assertTrue(routeAskedFor("/lever/CurrentLoanActivity").contains("/lever/CurrentLoanActivity"));
    }
}
