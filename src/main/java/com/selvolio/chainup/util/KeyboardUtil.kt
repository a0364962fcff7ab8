package com.selvolio.chainup.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    fun hideKeyboard(context: Context) {
        val inputManager=context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = (context as Activity).window?.decorView?.windowToken
        inputManager.hideSoftInputFromWindow(windowToken,0);
    }

    /** Hides the keyboard of the window that holds the view; a null view does nothing. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        val inputManager = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

}
