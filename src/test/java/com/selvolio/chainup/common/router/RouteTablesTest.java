/*
 * Checks the ARouter-generated route tables through RouteNavigator. The first test loads every
 * route of the listed groups by reflection and fills a Bundle with a value for each extra the
 * route declares. It then navigates and compares those extras with the ones on the opened
 * activity's intent. The second test checks that navigationWithCheck opens the login screen while
 * logged out and opens the target once a token is stored, and that openTransfer passes its two
 * arguments as intent extras. Steps.routeFromThisApp runs before each test and Steps.closeScreens
 * after it.
 */
package com.selvolio.chainup.common.router;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.freestaking.FreeStakingActivity;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.asset.NewVersionTransferActivity;
import com.selvolio.chainup.new_version.activity.login.NewVersionLoginActivity;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The route tables: each route opens its target through RouteNavigator with the extras that it
 * declares, and the login-first check sends a logged-out user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {
    /** The groups of ARouter$$Root$$app. */
    private static final String[] GROUPS = {"activity", "asset", "freestaking", "lend", "lever", "login",
            "main", "order", "otc", "personCenter", "personalCenter", "search", "web"};

    @Before
    public void routeFromThisTestsApplication() throws Exception {
        Steps.routeFromThisApp();
    }

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyRouteOpensItsActivityWithTheExtrasThatItDeclares() throws Exception {
        int routes = 0;
        for (String group : GROUPS) {
            // Each group's table is a generated class named ARouter$$Group$$ followed by the group
            // name. A listed group with no such class throws ClassNotFoundException, and a group
            // missing from GROUPS is never checked.
            Class<?> table = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
            Map<String, RouteMeta> atlas = new HashMap<>();
            ((IRouteGroup) table.getDeclaredConstructor().newInstance()).loadInto(atlas);
            for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
                // A value of each declared extra's type (0 boolean, 3 int, 8 String; the beans of 9 need their screen's data).
                Bundle extras = new Bundle();
                // A route that declares no extras has a null params map, which is treated as
                // empty.
                Map<String, Integer> declared = route.getValue().getParamsType() == null ? Map.of() : route.getValue().getParamsType();
                // A key of any other type gets no value and so is not compared below.
                declared.forEach((key, type) -> {
                    if (type == 0) extras.putBoolean(key, true);
                    if (type == 3) extras.putInt(key, 1);
                    if (type == 8) extras.putString(key, "1");
                });
                RouteNavigator.navigate(route.getKey(), extras);
                Bundle got = Steps.opened((Class<? extends Activity>) route.getValue().getDestination()).getIntent().getExtras();
                // Only the keys put above are compared, so extras the target adds on its own do
                // not fail the check; the message names the route and key that differ.
                for (String key : extras.keySet()) assertEquals(route.getKey() + " " + key, extras.get(key), got.get(key));
                // Each route's screen is closed before the next navigation, so screens do not pile
                // up across all the routes.
                Steps.closeScreens();
                routes++;
            }
        }
        // The count covers every group together, so adding or removing a route in the tables
        // changes it.
        assertEquals(72, routes);
    }

    @Test
    public void navigationWithCheckAsksForLoginFirstAndTheTransferHelperHandsOnItsExtras() throws Exception {
        RouteNavigator.navigationWithCheck("/freestaking/FreeStakingActivity", null);
        Steps.opened(NewVersionLoginActivity.class);

        // Storing user info that holds only a token is enough for the check to let the target
        // open.
        UserDataService.getInstance().setUserInfo(new JSONObject("{token:'t'}"));
        RouteNavigator.navigationWithCheck("/freestaking/FreeStakingActivity", null);
        Steps.opened(FreeStakingActivity.class);

        RouteNavigator.openTransfer("transfer_bibi", "BTC");
        Intent transfer = Steps.opened(NewVersionTransferActivity.class).getIntent();
        assertEquals("transfer_bibi", transfer.getStringExtra("TRANSFERSTATUS"));
        assertEquals("BTC", transfer.getStringExtra("TRANSFERCURRENCY"));
    }
}
