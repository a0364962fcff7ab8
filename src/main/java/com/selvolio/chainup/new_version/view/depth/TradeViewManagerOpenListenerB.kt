/*
 * On any click, runs LoginChecker.checkLogin with the constructor's context and true; the clicked
 * view is unused.
 */
package com.selvolio.chainup.new_version.view.depth

import android.content.Context
import android.view.View
import com.selvolio.chainup.manager.LoginChecker

internal class TradeViewManagerOpenListenerB(private val context: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        LoginChecker.checkLogin(context,true)

    }
}
