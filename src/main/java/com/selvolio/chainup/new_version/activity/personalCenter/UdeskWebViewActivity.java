/*
 * Shows a web page under a title bar, with the page address and title taken from Intent extras,
 * and keeps navigation inside the app. onCreate reads the extras, wires the back icon and calls
 * initWebView. initWebView builds the file-chooser chrome client and the WebView, then
 * setupWebView configures them and loads the page. The chrome client is kept in a field because
 * results of the activities it starts come back through onActivityResult. Back presses walk the
 * page history before closing.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.view.ComTitleView;
import com.selvolio.chainup.new_version.view.WebEventListener;
import com.selvolio.chainup.new_version.view.FileChooserChromeClient;
import com.selvolio.chainup.util.SslErrorUtil;

@Route(path = "/personalCenter/UdeskWebViewActivity")
public class UdeskWebViewActivity extends AppCompatActivity {

    private WebView webView;
    FileChooserChromeClient chromeClient;
    /**
     * Replaced in onCreate by the url_4_service extra, which is null if the sender left it out.
     */
    String url = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result on to the chrome client after the base class has seen it.
        this.chromeClient.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window.FEATURE_NO_TITLE
        requestWindowFeature(1);
        super.onCreate(bundle);
        // The layout is set after the window feature request and before every findViewById below.
        setContentView(R.layout.udesk_webview);
        this.url = getIntent().getStringExtra("url_4_service");
        String stringExtra = getIntent().getStringExtra("head_title");
        ComTitleView comTitleView = (ComTitleView) findViewById(R.id.v_title);
        comTitleView.setTitle(stringExtra);
        ImageView imageView = (ImageView) comTitleView.findViewById(R.id.ib_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrFinish();
            }
        });
        initWebView();
    }

    /**
     * Web history comes first: after following two links, two taps go back to the first page and a
     * third closes the screen.
     */
    private void goBackOrFinish() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }

    private void initWebView() {
        try {
            // The listener overrides nothing, so only the interface's default methods run.
            this.chromeClient = new FileChooserChromeClient(this, new WebEventListener() {});
            this.webView = (WebView) findViewById(R.id.webview);
            setupWebView(this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void setupWebView(String pageUrl) {
        this.webView.requestFocusFromTouch();
        // View.SCROLLBARS_OUTSIDE_OVERLAY
        this.webView.setScrollBarStyle(33554432);
        this.webView.setScrollbarFadingEnabled(false);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this lays the page out at its own width and zooms out
        // until it fits the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(false);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 11) {
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            settings.setDisplayZoomControls(false);
        }
        if (sdkInt >= 21) {
            // A page loaded over HTTPS may not pull in HTTP content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                UdeskWebViewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)));
            }
        });
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String finishedUrl) {
                super.onPageFinished(webView, finishedUrl);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // A load error closes the screen rather than showing an error page.
                UdeskWebViewActivity.this.finish();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                SslErrorUtil.showSslErrorDialog(UdeskWebViewActivity.this, sslErrorHandler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String requestUrl) {
                // Every link opens in this same WebView; returning true tells the WebView the app
                // already handled the request.
                webView.loadUrl(requestUrl);
                return true;
            }
        });
        // Loading comes last so the settings and callbacks above apply from the first page.
        this.webView.loadUrl(pageUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Child views are removed before destroy, and any exception is only printed.
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
