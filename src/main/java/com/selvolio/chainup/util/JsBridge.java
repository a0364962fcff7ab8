/*
 * Exposes postMessage to a WebView's JavaScript: the message webLogin opens the login screen
 * through RouteNavigator and finishes the ItemDetailActivity given to the constructor, if there is
 * one.
 */
package com.selvolio.chainup.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_version.activity.ItemDetailActivity;

public class JsBridge {

    private ItemDetailActivity itemDetailActivity;

    public JsBridge(Context context, WebView webView, ItemDetailActivity itemDetailActivity) {
        this.itemDetailActivity = itemDetailActivity;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // Any other message is ignored, and a null message throws here because equals is called on
        // it.
        if (message.equals("webLogin")) {
            RouteNavigator.navigate("/login/NewVersionLoginActivity", null);
            if (itemDetailActivity != null)
                itemDetailActivity.finish();
        }
    }
}
