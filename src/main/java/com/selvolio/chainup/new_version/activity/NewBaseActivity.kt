package com.selvolio.chainup.new_version.activity

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.selvolio.chainup.network.LoadingDialogHelper
import com.selvolio.chainup.new_version.view.NetworkListener
import com.selvolio.chainup.new_version.view.NetworkManager
import com.selvolio.chainup.util.ToastUtils

/**
 * The plain base of the app's activities: the loading dialog and the result message. Its
 * subclasses set their own content; BaseActivity adds the layout, hooks and events.
 */
open class NewBaseActivity : AppCompatActivity() {
    private var loadingDialog: LoadingDialogHelper? = null

    /**
     * Reuses one dialog until it is dismissed; a text shows under the spinner.
     */
    @JvmOverloads
    fun showLoadingDialog(text: String? = null) {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialogHelper(this)
        }
        loadingDialog?.setText(text ?: "")
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Cleared so the next show builds a dialog for the current state.
        loadingDialog = null
    }

    @JvmOverloads
    fun showMessage(message: String?, isSuccess: Boolean = true) {
        ToastUtils.showToast(isSuccess, message)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on every pause, so it never outlives the visible activity.
        dismissLoadingDialog()
    }

    private var boundActivity: Activity? = null
    private var stateListener: NetworkListener? = null

    /** The activity that getActivityContext hands out, in place of this one. */
    fun bindActivity(activity: Activity) {
        boundActivity = activity
    }

    fun getActivityContext(): Activity = boundActivity ?: this

    /** The callback hears whether the network is up: at once, then on each change until destroy. */
    fun setStateCallback(callback: BooleanCallback) {
        stateListener?.let { NetworkManager.getInstance().unregisterListener(it) }
        stateListener = object : NetworkListener {
            override fun onStateChanged(connected: Boolean) = callback.onResult(connected)
            override fun onConnected() {}
            override fun onDisconnected() {}
        }.also { NetworkManager.getInstance().registerListener(it) }
        callback.onResult(NetworkManager.getInstance().isConnected)
    }

    /** Theme mode 1 is night, any other day; the screens are recreated in it. */
    fun applyTheme(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(if (mode == 1) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onDestroy() {
        super.onDestroy()
        stateListener?.let { NetworkManager.getInstance().unregisterListener(it) }
    }
}
