/*
 * Connects a web page's file inputs to the system chooser. onShowFileChooser keeps the page's
 * callback and starts the chooser. The hosting activity must pass its activity results to
 * handleActivityResult so that the callback receives the picked files. Progress and title events
 * go straight on to the WebEventListener.
 */
package com.selvolio.chainup.new_version.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A web page's chrome client that lets the page's file inputs pick a file through the system
 * chooser; the activity hands the chooser's result back through handleActivityResult.
 */
public class FileChooserChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE = 1001;
    private final Activity activity;
    private final WebEventListener listener;
    private ValueCallback<Uri[]> filePathCallback;

    public FileChooserChromeClient(Activity activity, WebEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A callback left from an earlier chooser is answered with null first, so that page is not
        // left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the activity, and without a pending callback there is
        // nothing to answer.
        if (requestCode != REQUEST_FILE || filePathCallback == null) {
            return;
        }
        // parseResult yields null when the chooser was cancelled; the callback is then cleared so
        // the next chooser starts fresh.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onReceivedTitle(view, title);
    }
}
