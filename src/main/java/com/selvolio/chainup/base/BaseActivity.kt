/*
 * Base screen that runs a fixed setup sequence in onCreate and then hands over to subclass hooks.
 * It injects routed extras, registers for event-bus messages, sets the status-bar mode from the
 * theme, and locks the screen to portrait unless rotation is allowed. It then inflates
 * getLayoutId() and calls onInit, the app-bar title toggle, network listening and finally
 * onActivityReady. The base context is localized, and resources are forced back to the default
 * font scale. Disposables added through addDisposable, the event-bus registration and the network
 * listener are all released in onDestroy.
 */
package com.selvolio.chainup.base

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.biki.bikicoin.R
import com.google.android.material.appbar.AppBarLayout
import com.jaeger.library.StatusBarUtil
import com.selvolio.chainup.app.ChainUpApp
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.new_version.activity.NewBaseActivity
import com.selvolio.chainup.new_version.view.NetworkListener
import com.selvolio.chainup.new_version.view.NetworkManager
import com.selvolio.chainup.util.LocaleUtil
import com.selvolio.chainup.sign.request.DataHelper
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.sign.request.RequestHelper
import com.selvolio.chainup.util.LogUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : NewBaseActivity(),
        View.OnClickListener {

    private var contentView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var rotationAllowed: Boolean = false
    /**
     * Created on the first addDisposable and set back to null by clearDisposables, so a cleared
     * screen can still collect new ones.
     */
    private var disposables: CompositeDisposable? = null
    private var taskHelper: FinanceRepository? = null
    private var viewStateHelper: RequestHelper? = null
    private var dataHelper: DataHelper? = null
    private var chainUpApp: ChainUpApp? = null
    /**
     * Taken from the runtime class, so a subclass reports its own simple name, not BaseActivity.
     */
    private val className: String = this::class.java.simpleName
    /**
     * Starts as this and is set to this again in onCreate; getHost exposes it typed as a
     * FragmentActivity.
     */
    private var host: FragmentActivity = this


    /**
     * A null disposable is ignored and creates no container.
     */
    fun addDisposable(disposable: Disposable?) {
        disposable?.let {
            if (disposables == null) {
                disposables = CompositeDisposable()
            }
            disposables?.add(it)
        }
    }

    fun clearDisposables() {
        disposables?.clear()
        disposables = null
    }

    /**
     * Returns the field when it is set; while it is null, each call builds a new DataHelper, so a
     * caller that needs one shared instance must keep the result.
     */
    protected fun getDataHelper(): DataHelper {
        return dataHelper ?: DataHelper()
    }

    fun getHost(): FragmentActivity {
        return host
    }

    /**
     * Null until onCreate has run, where it is cast from the application.
     */
    fun getChainUpApp(): ChainUpApp? {
        return chainUpApp
    }

    /**
     * Same fallback as getDataHelper: a fresh instance on each call while the field is null.
     */
    protected fun getTaskHelper(): FinanceRepository {
        return taskHelper ?: FinanceRepository()
    }

    /**
     * Same fallback as getDataHelper: a fresh instance on each call while the field is null.
     */
    protected fun getViewStateHelper(): RequestHelper {
        return viewStateHelper ?: RequestHelper()
    }


    /**
     * Runs once in onCreate after the content view is set, with the saved state.
     */
    open fun onInit(savedInstanceState: Bundle?) {}

    /** Sets up the views; the subclasses call it from their onInit or onCreate. */
    open fun initView() {}

    /** Loads the screen's data; the subclasses call it once their views are set up. */
    open fun loadData() {}

    /** Runs last in onCreate, when the content, the hooks and the listeners are in place. */
    open fun onActivityReady() {}

    /** The view with this id, looked up in the content; subclasses may keep them. */
    open fun getCachedView(id: Int): View? = findViewById(id)

    fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    /**
     * The toolbar's back arrow finishes the screen unless hidden; a title replaces its text.
     */
    @JvmOverloads
    fun initTitleBar(showBack: Boolean = true, title: String? = null) {
        // Screens whose layout has no R.id.toolbar are left untouched.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        // When the arrow is hidden only the icon is removed; no click listener is set.
        if (showBack) toolbar.setNavigationOnClickListener { finish() } else toolbar.navigationIcon = null
        if (title != null) toolbar.title = title
    }

    /**
     * The toolbar's back arrow runs the callback instead of finishing when hasAction is true.
     */
    @JvmOverloads
    fun goneLayout(hasAction: Boolean = false, callback: ActionCallback? = null) {
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            // The callback runs only when hasAction is true and a callback was given; in any other
            // case the arrow falls back to finish().
            if (hasAction && callback != null) callback.onAction() else finish()
        }
    }

    interface ActionCallback {
        fun onAction()
    }

    abstract fun getLayoutId(): Int


    /**
     * 滚动距离达到阈值时切换标题与副标题的显示
     */
    open fun initAppbarIfHaveBar(threshold: Int = 130) {
        val titleView = findViewById<View>(R.id.tv_title)
        val subTitleView = findViewById<View>(R.id.tv_sub_title)
        val appBarLayout = findViewById<AppBarLayout>(R.id.ly_appbar)
        // Without ly_appbar nothing is registered; when tv_title is missing, the listener does
        // nothing.
        appBarLayout?.addOnOffsetChangedListener(ToggleVisibilityListener(threshold, titleView, subTitleView))
    }

    private class ToggleVisibilityListener(private val threshold: Int,
                                           private val titleView: View?,
                                           private val subTitleView: View?) : AppBarLayout.OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // verticalOffset is zero or negative as the bar collapses. With threshold 130, an
            // offset of -150 gives 150 >= 130, which shows the title and hides the subtitle; -50
            // does the reverse.
            if (Math.abs(verticalOffset) >= threshold) {
                // Switching only from GONE here, and only from VISIBLE below, stops repeated
                // offsets from resetting the views on every frame; an INVISIBLE title is never
                // changed.
                if (titleView != null && titleView.visibility == View.GONE) {
                    titleView.visibility = View.VISIBLE
                    subTitleView?.visibility = View.GONE
                }
            } else {
                if (titleView != null && titleView.visibility == View.VISIBLE) {
                    titleView.visibility = View.GONE
                    subTitleView?.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Empty here; subclasses that set this activity as a click listener override it.
     */
    override fun onClick(v: View) {

    }

    fun isEmptyText(text: String?): Boolean {
        // True for null or zero length; a string of spaces counts as not empty.
        return TextUtils.isEmpty(text)
    }

    fun isNotEmptyText(text: String?): Boolean {
        return !isEmptyText(text)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            // The incoming uiMode is kept while every other field is replaced by the base
            // context's configuration.
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of the screen goes through the localized context returned here.
        super.attachBaseContext(LocaleUtil.createLocalizedContext(newBase))
    }

    /**
     * 设置布局，初始化
     *
     * @param savedInstanceState
     */
    open fun initContentView(savedInstanceState: Bundle?) {
        // layoutInflater is set in onCreate just before this runs, so the layout from
        // getLayoutId() is inflated without a parent.
        contentView = if (layoutInflater != null) layoutInflater!!.inflate(getLayoutId(), null) else null
        setContentView(contentView)
        contentView?.fitsSystemWindows = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f)
            // The return value is dropped; the call is made for getResources' side effect of
            // resetting the font scale.
            getResources()
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        val config = res.configuration
        // With a system font scale of 1.3, for example, the resources are updated to a default
        // Configuration whose fontScale is 1, so text sizes ignore the user's setting.
        if (config.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.setToDefaults()
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(getClassName(), "fxxk act " + getClassName())
        // Fills the annotated fields from the intent before any subclass hook reads them.
        ARouter.getInstance().inject(this)
        // Any pending sticky MessageEvent can reach onMessageStickyEvent during this call; the
        // registration is undone in onDestroy.
        EventBusHelper.register(this)
        host = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs only on API 26 and later.
            convertActivityFromTranslucent(this)
        }
        // Throws ClassCastException if the application object is not a ChainUpApp.
        chainUpApp = host.application as ChainUpApp
        layoutInflater = LayoutInflater.from(host)
        // 按主题模式切换状态栏样式
        when (PublicInfoDataService.getInstance().getThemeMode()) {
            0 -> {
                StatusBarUtil.setLightMode(this)
            }
            1 -> {
                StatusBarUtil.setDarkMode(this)
            }
        }

        // rotationAllowed is read only here, so setRotationAllowed must be called before this
        // point, that is, before super.onCreate in a subclass; a later call has no effect.
        if (!rotationAllowed) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The content is set before onInit so hooks can find views; the app-bar listener and
        // onActivityReady run after onInit has built the screen.
        initContentView(savedInstanceState)
        onInit(savedInstanceState)
        initAppbarIfHaveBar()

        // 网络监听
        registerNetworkListener()
        onActivityReady()
    }

    fun convertActivityFromTranslucent(activity: Activity) {
        try {
            // convertFromTranslucent is a hidden Activity method reached by reflection; any
            // Throwable is swallowed, so a missing method leaves the window unchanged.
            val method = Activity::class.java.getDeclaredMethod("convertFromTranslucent")
            method.isAccessible = true
            method.invoke(activity)
        } catch (e: Throwable) {
        }

    }

    // 网络监听
    fun registerNetworkListener() {
        // Paired with unregisterListener in onDestroy.
        NetworkManager.getInstance().registerListener(networkListener)
    }

    // 网络状态回调
    private val networkListener: NetworkListener = object : NetworkListener {

        // Built at construction, so it exists before onCreate registers it even though it is
        // declared below; state changes are ignored, and only connect and disconnect reach the
        // subclass hooks.
        override fun onStateChanged(connected: Boolean) {
        }

        override fun onConnected() {
            onNetworkAvailable()
        }

        override fun onDisconnected() {
            onNetworkLost()
        }

    }

    // 网络监听子类回调
    open fun onNetworkAvailable() {}

    open fun onNetworkLost() {}

    open fun getClassName(): String {
        return className
    }

    /**
     * 接收到事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    open fun onMessageEvent(msg: MessageEvent) {
        // Has no cases here, so subclasses override it to react to message types; POSTING delivers
        // on the thread that posted the event.
        when (msg.type) {

        }
    }

    /**
     * 接收到事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    open fun onMessageStickyEvent(msg: MessageEvent) {
    }

//    ---------------------  Activity 的生命周期 --------------------------

    override fun onDestroy() {
        super.onDestroy()
        // Releases the three things held while the screen was alive: the event-bus registration,
        // the disposables and the network listener.
        EventBusHelper.unregister(this)
        clearDisposables()
        NetworkManager.getInstance().unregisterListener(networkListener)
    }
//  ---------------------  Activity 的生命周期 --------------------------

    private var transitionMode = -1
    /**
     * These tags are compared in finish; transitionMode starts at -1, which matches neither of
     * them, so finish keeps the default animation.
     */
    private val slideLeftMode = 0x110
    private val slideDownMode = 0x111
    fun setRotationAllowed(rotationAllowed: Boolean) {
        this.rotationAllowed = rotationAllowed
    }

    fun setLayoutView(contentView: View?) {
        // Only stores the view; it does not call setContentView.
        this.contentView = contentView
    }

    override fun finish() {
        super.finish()
        // The transition is chosen after super.finish(), since overridePendingTransition takes
        // effect when called right after finish.
        when (transitionMode) {
            slideDownMode -> {
            overridePendingTransition(0, R.anim.slide_down_out)
            }
            slideLeftMode -> overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
            else -> {}
        }
    }

    /** The status bar takes the colour of the content under it. */
    fun setStatusBarColor() {
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }
}
