package com.selvolio.chainup.new_version.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.constant.WebType
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.util.JsBridge
import org.json.JSONObject

/**
 * A page in a WebView under head_title (show_head 1 hides the header, the page having its own):
 * web_url with the app's query (ExchangeParamsKt.addBKQuery), or for the notice web_type the
 * notice whose id web_url holds, from notice/detail. JsBridge is the page's bridge to the app.
 */
@Route(path = "/web/ItemDetailActivity")
class ItemDetailActivity : BaseActivity() {
    var webUrl: String? = null
    var webType: Int = 0
    var showHead: Int = 0
    var headTitle: String? = null

    override fun getLayoutId(): Int = R.layout.activity_item_detail

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInit(savedInstanceState: Bundle?) {
        webUrl = intent.getStringExtra("web_url")
        webType = intent.getIntExtra("web_type", 0)
        showHead = intent.getIntExtra("show_head", 0)
        headTitle = intent.getStringExtra("head_title")
        headTitle?.let { title = it }
        if (showHead == 1) supportActionBar?.hide()
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(JsBridge(this, webView, this), "JsBridge")
        if (webType != WebType.Notice.type) {
            webView.loadUrl(ExchangeParamsKt.addBKQuery(webUrl ?: ""))
            return
        }
        addDisposable(getTaskHelper().getNoticeDetail(webUrl, object : JsonResponseCallback(this) {
            override fun onSuccess(jsonObject: JSONObject) {
                val notice = jsonObject.optJSONObject("data") ?: return
                webView.loadDataWithBaseURL(null, notice.optString("content"), "text/html", "utf-8", null)
            }
        }))
    }
}
