/*
 * Opens the web page screen by route with a URL, a title and show_head 1. It checks the title, the
 * hidden action bar and the loaded URL. It then calls the page's JsBridge as the page's script
 * would, and expects the screen to finish and the login screen to open.
 */
package com.selvolio.chainup.new_version.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.login.NewVersionLoginActivity;
import com.selvolio.chainup.util.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web page screen as the home page's links open it (its notice form: HomeFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void aPageOpensWithoutTheHeaderItAsksToHideAndItsLoginMessageOpensLoginAndClosesIt() throws Exception {
        Steps.routeFromThisApp();
        Bundle link = new Bundle();
        link.putString("web_url", "https://community.example/page?hide_head=1");
        link.putString("head_title", "Community");
        link.putInt("show_head", 1);
        RouteNavigator.navigate("/web/ItemDetailActivity", link);
        ItemDetailActivity page = Steps.opened(ItemDetailActivity.class);
        assertEquals("Community", page.getTitle().toString());
        // The action bar is hidden even though show_head is 1, because the URL carries
        // hide_head=1.
        assertFalse(page.getSupportActionBar().isShowing());
        WebView web = page.findViewById(R.id.web_view);
        // The screen loads the URL with "&lan=" appended after its own query.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://community.example/page?hide_head=1&lan="));

        ((JsBridge) shadowOf(web).getJavascriptInterface("JsBridge")).postMessage("webLogin");
        assertTrue(page.isFinishing());
        Steps.opened(NewVersionLoginActivity.class);
    }
}
