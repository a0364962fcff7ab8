package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Web page: loads the page whose address comes in the "data" extra (the server's identity-verification page). */
@Route(path = "/personalCenter/WebviewActivity")
class WebviewActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun onInit(savedInstanceState: Bundle?) {
        val web = findViewById<WebView>(R.id.webview)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        intent.getStringExtra("data")?.let { web.loadUrl(it) }
    }
}
