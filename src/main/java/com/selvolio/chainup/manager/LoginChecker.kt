package com.selvolio.chainup.manager

import android.content.Context
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.UserDataService

/**
 * The login-first check of the screens: true for a logged-in user; otherwise false, after opening
 * the login screen when asked to.
 */
object LoginChecker {
    const val LOGIN_PATH = "/login/NewVersionLoginActivity"

    @JvmStatic
    fun checkLogin(context: Context?, toLogin: Boolean): Boolean {
        if (UserDataService.getInstance().isLoggedIn) return true
        if (toLogin) RouteNavigator.navigate(LOGIN_PATH, null)
        return false
    }

    /** Logging out forgets the stored user. */
    @JvmStatic
    fun setLoginState(loggedIn: Boolean) {
        if (!loggedIn) UserDataService.getInstance().clearLoginState()
    }
}
