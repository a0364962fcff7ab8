package com.selvolio.chainup.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.freestaking.FreeStakingActivity;
import com.selvolio.chainup.new_version.activity.ItemDetailActivity;
import com.selvolio.chainup.new_version.activity.asset.NewVersionTransferActivity;
import com.selvolio.chainup.new_version.activity.login.NewVersionLoginActivity;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The route tables: each route opens its target through RouteNavigator, with its extras, and the
 * login-first check sends a logged-out user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {
    /** The groups of ARouter$$Root$$app. */
    private static final String[] GROUPS = {"activity", "asset", "freestaking", "lend", "lever", "login",
            "main", "order", "otc", "personCenter", "personalCenter", "search", "web"};

    /** ARouter keeps the first test's Application in a static field: each test routes from its own. */
    @Before
    public void routeFromThisTestsApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The intent that the navigation started, opened as the screen it names. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void everyRouteOfTheTablesOpensItsActivity() throws Exception {
        int routes = 0;
        for (String group : GROUPS) {
            Class<?> table = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
            Map<String, RouteMeta> atlas = new HashMap<>();
            ((IRouteGroup) table.getDeclaredConstructor().newInstance()).loadInto(atlas);
            for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
                RouteNavigator.navigate(route.getKey(), null);
                assertTrue(route.getKey(), open((Class<? extends Activity>) route.getValue().getDestination()).getWindow() != null);
                routes++;
            }
        }
        assertEquals(72, routes);
    }

    @Test
    public void navigationWithCheckAsksForLoginFirst() throws Exception {
        RouteNavigator.navigationWithCheck("/freestaking/FreeStakingActivity", null);
        open(NewVersionLoginActivity.class);

        UserDataService.getInstance().setUserInfo(new JSONObject("{token:'t'}"));
        RouteNavigator.navigationWithCheck("/freestaking/FreeStakingActivity", null);
        open(FreeStakingActivity.class);
    }

    @Test
    public void theExtrasOfARouteReachItsScreen() {
        RouteNavigator.openTransfer("transfer_bibi", "BTC");
        NewVersionTransferActivity transfer = open(NewVersionTransferActivity.class);
        assertEquals("transfer_bibi", transfer.transferStatus);
        assertEquals("BTC", transfer.transferCurrency);

        Bundle bundle = new Bundle();
        bundle.putString("head_title", "Notice");
        RouteNavigator.navigate("/web/ItemDetailActivity", bundle);
        assertEquals("Notice", open(ItemDetailActivity.class).getTitle().toString());
        RouteNavigator.navigate("/web/ItemDetailActivity", null);
        assertEquals("Details", open(ItemDetailActivity.class).getTitle().toString());
    }
}
