package com.selvolio.chainup.common.router

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's navigation over ARouter and its checked-in route tables.
 */
object RouteNavigator {

    @JvmStatic
    fun init(application: Application) {
        ARouter.init(application)
    }
}
