/*
 * Gives screen fragments a shared base that inflates the layout once and keeps it, ties event bus
 * and network callbacks to the view lifecycle, and tracks whether the fragment is really on
 * screen. Visibility combines three inputs: the visibleToUser flag set by hide/show, pager hints
 * and onStop; the platform userVisibleHint; and isVisible. isVisibleToUser also checks parent
 * fragments. Visibility changes go through onUserVisibleChanged into dataVisible, and then to
 * ForegroundTracker. Every onPause drops the loading dialog and disposables, and onDestroyView
 * unregisters the callbacks added in onViewCreated.
 */
package com.selvolio.chainup.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.biki.bikicoin.R
import com.google.android.material.appbar.AppBarLayout
import com.selvolio.chainup.app.ChainUpApp
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.network.LoadingDialogHelper
import com.selvolio.chainup.new_version.view.NetworkListener
import com.selvolio.chainup.new_version.view.NetworkManager
import com.selvolio.chainup.sign.request.FinanceRepository
import com.selvolio.chainup.sign.request.RequestHelper
import com.selvolio.chainup.wedegit.ForegroundTracker
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import reactive.core.disposal.DisposableGroup
import reactive.core.disposal.DisposableHandle

abstract class BaseFragment : Fragment() {
    /**
     * Set in onAttach from the context; nothing in this class clears it again.
     */
    protected var attachedActivity: AppCompatActivity? = null
        private set
    /**
     * Written only through setUserVisibleInternal and read through isDataVisible; it is separate
     * from visibleToUser.
     */
    private var dataVisible: Boolean = false
    protected var chainUpApp: ChainUpApp? = null
        private set
    private var rootView: View? = null
    private var appbarListener: AppBarLayout.OnOffsetChangedListener? = null
    private var loadingDialog: LoadingDialogHelper? = null
    var disposables: DisposableGroup? = null
        private set
    /**
     * Starts true, so a fragment that is never hidden or hinted counts as shown once the platform
     * checks pass.
     */
    private var visibleToUser: Boolean = true
    val className: String = this::class.java.simpleName
    val marketNameKey: String = "market_name"
    val curIndexKey: String = "cur_index"
    val curTypeKey: String = "cur_type"
    /**
     * A single held instance, so the object registered in onViewCreated is the same one
     * unregistered in onDestroyView.
     */
    private val networkListener: NetworkListener = object : NetworkListener {
        override fun onConnected() {
            onNetworkRecovered()
        }

        override fun onDisconnected() {
            onNetworkLost()
        }

        override fun onStateChanged(connected: Boolean) {
            onNetworkStateChanged(connected)
        }
    }

    private var presenterHelperInstance: FinanceRepository? = null
    private var listHelperInstance: RequestHelper? = null
    /**
     * Created on first access and then reused for the life of the fragment.
     */
    protected val presenterHelper: FinanceRepository
        get() {
            if (presenterHelperInstance == null) {
                presenterHelperInstance = FinanceRepository()
            }
            return presenterHelperInstance!!
        }
    protected val listHelper: RequestHelper
        get() {
            if (listHelperInstance == null) {
                listHelperInstance = RequestHelper()
            }
            return listHelperInstance ?: RequestHelper()
        }

    protected abstract fun getLayoutId(): Int

    open val isDataVisible: Boolean
        get() = dataVisible

    abstract fun initView()

    fun isStringEmpty(pStr: String?): Boolean {
        return TextUtils.isEmpty(pStr)
    }

    fun isStringNotEmpty(pStr: String?): Boolean {
        return !isStringEmpty(pStr)
    }

    /**
     * All three local checks must hold. A parent that is a BaseFragment applies its own full
     * check, while any other parent only needs isVisible. For example, a shown child inside a
     * hidden BaseFragment parent gives false.
     */
    fun isVisibleToUser(): Boolean {
        if (visibleToUser && userVisibleHint && isVisible) {
            val parent = parentFragment
            return if (parent == null) {
                true
            } else if (parent is BaseFragment) {
                parent.isVisibleToUser()
            } else {
                parent.isVisible
            }
        }
        return false
    }


    open fun onViewReady() {}


    /**
     * Only the visible case acts, marking this fragment as current. Hiding leaves the tracker's
     * current fragment unchanged.
     */
    open fun updateEventRegistration(visible: Boolean) {
        if (visible) {
            ForegroundTracker.getInstance().setCurrentFragment(this)
        }
    }


    fun registerNetworkListener() {
        NetworkManager.getInstance().registerListener(networkListener)
    }

    open fun setUserVisibleInternal(visible: Boolean) {
        dataVisible = visible
    }


    /**
     * Does nothing before onAttach. It reuses one dialog until releaseLoadingDialog clears it; the
     * next call then creates a new one.
     */
    fun showLoadingDialog() {
        attachedActivity?.let {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogHelper(it)
            }
            loadingDialog?.show()
        }
    }

    /**
     * Null handles are ignored. The group is created lazily, so after clearDisposables the next
     * add starts a fresh group.
     */
    fun addDisposable(disposable: DisposableHandle?) {
        if (disposable == null) return
        if (disposables == null) {
            disposables = DisposableGroup()
        }
        disposables!!.add(disposable)
    }

    open fun onNetworkStateChanged(open: Boolean) {

    }

    open fun onNetworkLost() {

    }

    fun clearDisposables() {
        disposables?.dispose()
        disposables = null
    }

    fun releaseLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    open fun onNetworkRecovered() {

    }

    /**
     * The default path into dataVisible; overrides must call super to keep isDataVisible current.
     */
    open fun onUserVisibleChanged(visible: Boolean) {
        setUserVisibleInternal(visible)
    }

    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)
        attachedActivity = pContext as AppCompatActivity?
        chainUpApp = attachedActivity?.application as ChainUpApp
    }

    /**
     * rootView is inflated only once, and onViewReady runs only then. On later view creations the
     * kept view is first removed from its old parent, because a view cannot be added to two
     * parents.
     */
    override fun onCreateView(inflater: LayoutInflater, pContainer: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            val rootView = inflater.inflate(getLayoutId(), pContainer, false)
            this.rootView = rootView
            onViewReady()
        } else {
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
        }
        return rootView
    }

    /**
     * Undoes the registrations from onViewCreated. rootView itself is kept for the next
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        NetworkManager.getInstance().unregisterListener(networkListener)
        clearViewCache()
    }

    /** Drops the views that a subclass keeps by id; runs when the view is destroyed. */
    open fun clearViewCache() {}

    /**
     * The flag and the hook get the shown state, but registration is updated from the full
     * isVisibleToUser check, which also looks at the hint and the parents.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visibleToUser = !hidden
        onUserVisibleChanged(!hidden)
        updateEventRegistration(isVisibleToUser())
    }


    /**
     * An empty subscriber that subclasses override. Both handlers run on the posting thread.
     */
    @Throws(JSONException::class)
    @Subscribe(threadMode = ThreadMode.POSTING)
    open fun onMessageEvent(messageEvent: MessageEvent) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    open fun onMessageStickyEvent(messageEvent: MessageEvent) {
    }

    /**
     * Visibility is reported false only when the hint is set. The dialog and subscriptions are
     * released on every pause, so subclasses must restart their work in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (userVisibleHint)
            onUserVisibleChanged(false)
        releaseLoadingDialog()
        clearDisposables()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint)
            onUserVisibleChanged(true)
    }

    /**
     * onResume does not set visibleToUser back. It stays false until onHiddenChanged or
     * setUserVisibleHint sets it.
     */
    override fun onStop() {
        super.onStop()
        visibleToUser = false
    }

    /**
     * Registration is undone in onDestroyView. Because rootView is reused, initView and the app
     * bar setup run again on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        initView()
        initAppbarIfHaveBar()
        registerNetworkListener()
    }

    /**
     * super gets true only when the view exists and the fragment is resumed, but the hook and
     * visibleToUser get the raw value. For example, a true hint before resume stores false in
     * super, so isVisibleToUser still returns false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(
            isVisibleToUser &&
                    null != rootView && isResumed
        )
        onUserVisibleChanged(isVisibleToUser)
        visibleToUser = isVisibleToUser
        updateEventRegistration(isVisibleToUser())
    }

    /**
     * Removes any listener added earlier, so repeated calls do not stack listeners. The default
     * threshold is 140 px of collapse offset, and missing views are skipped by the null-safe
     * calls.
     */
    fun initAppbarIfHaveBar(offset:Int = 140) {
        val tvTitle = rootView?.findViewById<View>(R.id.tv_title)
        val tvSubTitle = rootView?.findViewById<View>(R.id.tv_sub_title)

        val appBar = rootView?.findViewById<AppBarLayout>(R.id.ly_appbar)
        appbarListener?.let { appBar?.removeOnOffsetChangedListener(it) }
        val listener = AppbarVisibilityListener(offset, tvTitle, tvSubTitle)
        appbarListener = listener
        appBar?.addOnOffsetChangedListener(listener)
        rootView?.findViewById<View>(R.id.ic_close)?.setOnClickListener {
            activity?.finish()
        }
    }

    // Shows the title and hides the subtitle once the app bar has scrolled past the threshold, and the reverse below it.
    private class AppbarVisibilityListener(
        private val threshold: Int,
        private val titleView: View?,
        private val subTitleView: View?
    ) : AppBarLayout.OnOffsetChangedListener {

        /**
         * offset is zero when expanded and goes negative while collapsing, hence abs. With
         * threshold 140, -150 shows the title and hides the subtitle, and -100 does the reverse.
         * Each branch checks the title's current state, so views change only when the offset
         * crosses the threshold.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            if (abs(offset) >= threshold) {
                if (titleView?.visibility == View.GONE) {
                    titleView.visibility = View.VISIBLE
                    subTitleView?.visibility = View.GONE
                }
            } else {
                if (titleView?.visibility == View.VISIBLE) {
                    titleView.visibility = View.GONE
                    subTitleView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
