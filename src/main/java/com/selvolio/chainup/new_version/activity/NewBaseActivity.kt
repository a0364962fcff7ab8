package com.selvolio.chainup.new_version.activity

import androidx.appcompat.app.AppCompatActivity
import com.selvolio.chainup.network.LoadingDialogHelper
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
            loadingDialog = LoadingDialogHelper(this).also { it.setText(text ?: "") }
        }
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
}
