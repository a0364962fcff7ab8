/*
 * Provides a lighter base fragment that inflates its layout once and reuses it across view
 * re-creations. It registers with the event bus and network manager when the view is created and
 * unregisters when it is destroyed. Subclasses learn about visibility only through
 * onUserVisibleChange, reached via onUserVisibleChanged from hide/show, and from resume/pause when
 * userVisibleHint is set. Each onPause releases the loading dialog and the disposable group.
 */
package com.selvolio.chainup.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selvolio.chainup.app.ChainUpApp
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.network.LoadingDialogHelper
import com.selvolio.chainup.new_version.view.NetworkListener
import com.selvolio.chainup.new_version.view.NetworkManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reactive.core.disposal.DisposableGroup

abstract class BaseFragment2 : Fragment() {
    protected var activity2: Activity? = null
        private set
    private var rootView: View? = null
    private var loadingDialog: LoadingDialogHelper? = null
    private var ccApp: ChainUpApp? = null
    private var disposables: DisposableGroup? = null
    val marketNameKey: String = "market_name"
    /**
     * Held once so the same object registered in onViewCreated is removed in onDestroyView. It
     * forwards each callback to an overridable hook.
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

    protected abstract fun getLayoutId(): Int




    open fun onViewReady() {}


    fun registerNetworkListener() {
        NetworkManager.getInstance().registerListener(networkListener)
    }

    open fun onUserVisibleChange(visible: Boolean) {}



    open fun onNetworkStateChanged(open: Boolean) {

    }

    open fun onNetworkLost() {

    }

    open fun onNetworkRecovered() {

    }

    fun clearDisposables() {
        disposables?.dispose()
        disposables = null
    }

    protected fun releaseLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Drops the views that a subclass keeps by id. */
    open fun clearViewCache() {}

    /**
     * Overrides that skip super stop onUserVisibleChange from being called.
     */
    open fun onUserVisibleChanged(visible: Boolean) {
        onUserVisibleChange(visible)
    }

    /**
     * Keeps the context as the host activity and its application; nothing here clears them.
     */
    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)
        activity2 = pContext as Activity?
        ccApp = activity2?.application as ChainUpApp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onViewReady runs only on first inflation. Later calls detach the kept view from its old
        // parent before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
            onViewReady()
        } else {
            val p = rootView!!.parent as? ViewGroup
            p?.removeView(rootView)
        }
        return rootView
    }

    /**
     * Undoes onViewCreated's registrations; rootView stays for reuse.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        NetworkManager.getInstance().unregisterListener(networkListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onUserVisibleChanged(!hidden)
    }


    abstract fun initView()

    @Subscribe(threadMode = ThreadMode.POSTING)
    open fun onMessageEvent(messageEvent: MessageEvent) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    open fun onMessageStickyEvent(messageEvent: MessageEvent) {
    }

    /**
     * Visibility is reported false only when the hint is set; the dialog and disposables are
     * dropped on every pause.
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
     * Because rootView is reused, initView runs again each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        initView()
        registerNetworkListener()
    }
}
