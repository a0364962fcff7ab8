/*
 * Shows a web page as a shareable card and saves that card as an image. The url and title arrive
 * as intent extras set by Launcher.start. onCreate sets up the WebViews and starts a fetch through
 * the task helper. BridgeCallback passes the returned JSON to handleHtmlData, which stores the
 * page HTML Base64-encoded in htmlContent. bindShareView reads that field, together with
 * shareTitle and a QR code, to fill both card layouts. The save and export buttons each request
 * storage permission, draw the scroll content into a bitmap and write it through ImageSaver.
 */
package com.selvolio.chainup.contract.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.biki.bikicoin.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.config.AppConstants
import com.selvolio.chainup.helper.ImageSaver
import com.selvolio.chainup.helper.RxTransformers
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.callback.JsResponseCallback
import com.selvolio.chainup.util.NoticeUtil
import com.selvolio.chainup.util.StringUtils
import com.selvolio.chainup.util.ViewUtils
import com.selvolio.chainup.util.showQr
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import org.json.JSONObject
import wendu.dsbridge.DWebView

/**
 * WebView分享图显示界面
 */
class WebViewShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "url" extra in onCreate and only passed on to fetchPageContent; a missing
     * extra becomes an empty string rather than null.
     */
    private var shareUrl: String = ""
    private var shareTitle: String = ""
    /**
     * Holds the Base64 form of the fetched HTML, not the raw markup. It stays empty until
     * handleHtmlData succeeds, so any bindShareView call before then loads an empty page.
     */
    private var htmlContent: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_webview_share
    }

    /**
     * The extra keys "url" and "title" must match the keys onCreate reads back with
     * getStringExtra.
     */
    companion object Launcher {
        fun start(
            activity: Activity, url: String, title: String
        ) {
            val intent = Intent(activity, WebViewShareActivity::class.java)
            val bundle = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

    }

    /**
     * The cancel button also gets its own listener in setupListeners, so both paths finish the
     * activity the same way; overridePendingTransition(0, 0) removes the exit animation.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btn_cancel -> {
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the base class sees the rotation setting while it
        // creates the screen.
        setRotationAllowed(true)
        super.onCreate(savedInstanceState)
        
        // 启用WebView完整文档绘制
        WebView.enableSlowWholeDocumentDraw()

        // 初始化分享视图
        findViewById<View>(ViewIds.ll_share_layout).also {
            bindShareView(it)
        }
        findViewById<View>(ViewIds.ll_real_share_layout).also {
            bindShareView(it)
        }
        // setupListeners uses findViewById without null checks, so the layout must already contain
        // every id it looks up; otherwise it throws a NullPointerException.
        setupListeners()
        // Only the preview card is shrunk to 80%. The real share layout keeps full size for
        // drawing.
        findViewById<View>(ViewIds.ll_share_layout).scaleX = 0.8f
        findViewById<View>(ViewIds.ll_share_layout).scaleY = 0.8f
        // 获取传递的数据
        shareUrl = intent.getStringExtra("url") ?: ""
        shareTitle = intent.getStringExtra("title") ?: ""

        // 隐藏切换选项
        findViewById<RadioGroup>(ViewIds.rg_share_option)?.visibility = View.GONE
        // The option group is hidden, so its change listener in setupListeners cannot normally
        // fire.
        findViewById<View>(ViewIds.layout_share_option)?.visibility = View.GONE

        // 配置WebView
        configureWebView(findViewById<View>(ViewIds.ll_share_layout).findViewById<DWebView>(ViewIds.web_view))
        // Activity-level findViewById returns the first view with that id in the hierarchy, which
        // is why the WebView inside ll_share_layout is looked up and configured separately on the
        // line above.
        configureWebView(findViewById<DWebView>(ViewIds.web_view))

        // 加载分享URL
        loadShareUrl(findViewById<DWebView>(ViewIds.web_view))

    }

    /**
     * Both callbacks hide the progress bar, so it disappears whether the fetch succeeds or fails.
     * Only onDataReceived goes on to render content.
     */
    private inner class BridgeCallback : JsResponseCallback() {
        override fun onPageError(i: Int, s: String?) {
            super.onPageError(i, s)
            // 隐藏加载进度条
            findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
        }

        override fun onDataReceived(jsonObject: JSONObject) {
            // 隐藏加载进度条
            findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
            
            // 处理分享数据
            handleHtmlData(jsonObject)
        }
    }

    /**
     * The webView argument is not used; the loaded HTML is later pushed to the views by
     * handleHtmlData instead.
     */
    private fun loadShareUrl(webView: DWebView) {
        // 获取页面数据
        fetchPageContent(shareUrl)
    }

    private fun fetchPageContent(url: String) {
        // The returned subscription is registered with addDisposable so it can be cleared with the
        // activity's other work.
        addDisposable(
            getTaskHelper().fetchHtml(
                url, "0",
                BridgeCallback()
            )
        )

    }


    private fun handleHtmlData(obj: JSONObject) {
        // Expects a response shaped like {"data": {"html": "..."}}. A missing or empty data
        // object, or an html value StringUtils rejects, leaves htmlContent and the views
        // unchanged.
        val data = obj.optJSONObject("data")
        
        if (data != null && data.length() > 0) {
            // The HTML is encoded so that loadData with the "base64" encoding does not need
            // characters such as '#' or '%' percent-escaped. For example, "<p>Hi</p>" becomes
            // "PHA+SGk8L3A+".
            val html = data.optString("html")
            if (StringUtils.isValid(html)) {
                // 将HTML转换为Base64编码
                val encodedHtml = Base64.encodeToString(
                    html.toByteArray(Charsets.UTF_8), 
                    Base64.DEFAULT
                )
                htmlContent = encodedHtml
                
                // 加载HTML到WebView
                findViewById<DWebView>(ViewIds.web_view)?.loadData(htmlContent,"text/html; charset=UTF-8","base64")
                // Rebinding after htmlContent is set reloads both cards' WebViews with the new
                // page, and resets their titles and QR codes.
                findViewById<View>(ViewIds.ll_share_layout).also {
                    bindShareView(it)
                }
                findViewById<View>(ViewIds.ll_real_share_layout).also {
                    bindShareView(it)
                }
            }
}
    }

    private fun configureWebView(view: WebView) {
        // This is a static switch, so it turns off remote debugging for every WebView in the
        // process, not just this one.
        DWebView.setWebContentsDebuggingEnabled(false)
        // The white background matches the white fill used in drawViewToBitmap, so saved images
        // have no transparent areas.
        view.setBackgroundColor(Color.WHITE)
        view.settings.run {
            setJavaScriptEnabled(true)
            // LOAD_NO_CACHE makes each load go to the network instead of reusing earlier
            // responses.
            setCacheMode(WebSettings.LOAD_NO_CACHE)
            setDomStorageEnabled(true)
            allowContentAccess = true
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            setUseWideViewPort(true)
            setLoadWithOverviewMode(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            mixedContentMode= WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        view.settings.setLoadsImagesAutomatically(true)
        
        // 设置WebView客户端
        view.setWebChromeClient(object : WebChromeClient() {
            // These overrides only call super, so the chrome client keeps the default behaviour
            // for titles, progress, alerts and console messages.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        })
    }

    private fun setupListeners() {
        // 选项切换监听
        findViewById<RadioGroup>(ViewIds.rg_share_option).setOnCheckedChangeListener { _, i ->
            findViewById<View>(ViewIds.ll_share_layout).also {
                bindShareView(it)
            }
            findViewById<View>(ViewIds.ll_real_share_layout).also {
                bindShareView(it)
            }
        }

        // 取消按钮
        findViewById<Button>(ViewIds.btn_cancel).setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        }

        // 保存到相册按钮
        findViewById<LinearLayout>(ViewIds.ll_save_image).setOnClickListener {
            // isFastClick drops repeated taps, so several permission requests and saves cannot
            // stack up.
            if (ViewUtils.isFastClick()) {
                return@setOnClickListener
            }
            RxPermissions(this@WebViewShareActivity)
                .request( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(b: Boolean) {
                        if (b) {
                            // Only a granted permission leads to saving. A refusal does nothing
                            // and shows no message.
                            saveShareImage()
                        }}
                })
        }

        // 请求存储权限后处理分享图
        findViewById<LinearLayout>(ViewIds.ll_export_image).setOnClickListener {
            requestAndSaveShareImage()
        }
    }
    private fun requestAndSaveShareImage() {
        // Unlike the save button, export asks for both read and write permission. The single
        // Boolean is true only when every requested permission is granted.
        addDisposable(RxPermissions(this@WebViewShareActivity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean) {
                    val decorView = if (b) {
                        val shareImageView = findViewById<RelativeLayout>(ViewIds.rl_share_image)
                        // The drawing cache built here is not read afterwards; the image comes
                        // from drawViewToBitmap.
                        shareImageView.isDrawingCacheEnabled = true
                        shareImageView.buildDrawingCache()
                        val childView =
                            findViewById<LinearLayout>(ViewIds.ll_share_content).getChildAt(0) as NestedScrollView
                        val bitmap = drawViewToBitmap(childView)
                        if (bitmap != null) {
                            // Returning here ends accept early, so the storage warning below
                            // appears only on the other paths.
                            ImageSaver.saveBitmap(this@WebViewShareActivity.getHost(), bitmap)
                            return
                        }
                        if (window == null) null else window!!.decorView
                    } else {
                        if (window == null) null else window!!.decorView
                    }
                    // Reached when permission is refused or no bitmap was produced. decorView is
                    // null only when the activity has no window.
                    NoticeUtil.showMessage(
                        decorView,
                        getString(R.string.warn_storage_permission),
                        false
                    )
                }
            })
        )
    }

    /**
     * 将NestedScrollView的完整内容按其子视图尺寸绘制为位图
     */
    private fun drawViewToBitmap(view: NestedScrollView): Bitmap? {
        val firstChild = view.getChildAt(0)
        // The bitmap takes the full content size, not the visible viewport. For example, a
        // 1080x3000 child inside a 1080x1920 scroll view gives a 1080x3000 image of 1080*3000*4 =
        // 12,960,000 bytes in ARGB_8888. A zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(firstChild.width, firstChild.height, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Laying the view out at its measured size before drawing gives it valid bounds even if it
        // has not been laid out yet.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight);
        view.draw(canvas);
        return bitmap
    }

    @SuppressLint("CheckResult")
    private fun saveShareImage() {
        showLoadingDialog()
        // Drawing runs here, on the calling UI thread, because views must be drawn there.
        // runCatching holds any failure so it can be rethrown later.
        val drawn = runCatching {
            val childView =
                findViewById<LinearLayout>(ViewIds.ll_share_content).getChildAt(0) as NestedScrollView
            drawViewToBitmap(childView)
        }
        addDisposable(Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                // getOrThrow rethrows a drawing failure inside subscribe, which sends it to the
                // error handler below with the save_fail message.
                val bitmap = drawn.getOrThrow()
                val savePath = if (bitmap == null) null else ImageSaver.saveBitmapToFile(this@WebViewShareActivity, bitmap)
                // Success means ImageSaver returned a non-null path. No onComplete is emitted, so
                // only this single value reaches the subscriber.
                emitter.onNext(savePath != null)
            }

        })
            .compose(RxTransformers.ioMainTransformer<Boolean>())
            .subscribe({ isSuccess ->
                dismissLoadingDialog()
                if (isSuccess) {
                    NoticeUtil.showMessage(
                        if (window == null) null else window!!.decorView,
                        getString(R.string.save_success),
                        true
                    )
                    // The activity closes only after a successful save; a failure leaves it open
                    // so the user can try again.
                    dismissLoadingDialog()
                    finish()
                } else {

                    NoticeUtil.showMessage(
                        if (window == null) null else window!!.decorView,
                        getString(R.string.save_fail),
                        false
                    )
                }
            }) { throwable ->
                throwable.printStackTrace()
                dismissLoadingDialog()
                NoticeUtil.showMessage(
                    if (window == null) null else window!!.decorView,
                    getString(R.string.save_fail),
                    false
                )
            })
    }


    /**
     * 绑定分享视图数据
     * @param shareView 分享视图
     */
    private fun bindShareView(shareView: View) {
        val titleTv =
            shareView.findViewById<TextView>(R.id.title)
        // The header views are looked up but not used in this method.
        val headerTv = shareView.findViewById<TextView>(R.id.header_tv)
        val headerTvUnderline = shareView.findViewById<View>(R.id.header_tv_underline)
        val qrCodeIv =
            shareView.findViewById<ImageView>(R.id.iv_qr_code)
        val webView =
            shareView.findViewById<WebView>(R.id.web_view)

        titleTv.text = shareTitle


        // 加载富文本内容到WebView
        webView.loadData(htmlContent, "text/html; charset=UTF-8", "base64")

        // 设置二维码
        val inviteCode = UserDataService.getInstance()?.inviteCode
        // If UserDataService has no instance or no invite code, the QR code falls back to the
        // localized download link. Otherwise it encodes the invite code itself.
        val content = if (isEmptyText(inviteCode)) {
            AppConstants.localizeText("https://webapi.exchange.example/static/downloadV2?lang=en-us")
        } else {
            inviteCode
        }
        qrCodeIv.showQr(content)
    }
}
