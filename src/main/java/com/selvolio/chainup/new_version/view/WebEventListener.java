package com.selvolio.chainup.new_version.view;

import android.webkit.WebView;

/** Hears a web page's progress and title through FileChooserChromeClient; both do nothing unless overridden. */
public interface WebEventListener {
    default void onProgressChanged(WebView view, int progress) {
    }

    default void onReceivedTitle(WebView view, String title) {
    }
}
