package com.selvolio.chainup.common.router

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.selvolio.chainup.manager.LoginChecker

/**
 * The app's navigation over ARouter and its checked-in route tables.
 *
 * The tables are registered by name: ARouter's own services before init, each app group
 * (`ARouter$$Group$$<first path segment>`) on its first use.
 */
object RouteNavigator {
    private const val TABLES = "com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$"
    private val loadedGroups = HashSet<String>()

    @JvmStatic
    fun init(application: Application) {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(application)
    }

    private fun build(path: String, bundle: Bundle?): Postcard {
        val group = path.substringAfter('/').substringBefore('/')
        synchronized(loadedGroups) {
            if (loadedGroups.add(group)) {
                try {
                    // Loaded as is: ARouter's addRouteGroup refuses a table whose metas name the group
                    // in lower case (personcenter) under a mixed-case path (/personCenter/...).
                    LogisticsCenter.addRouteGroupDynamic(group, Class.forName(TABLES + group).newInstance() as IRouteGroup)
                } catch (e: ClassNotFoundException) {
                    // A group with no table: ARouter reports the lost route.
                }
            }
        }
        return ARouter.getInstance().build(path).with(bundle)
    }

    /** Opens the route's screen with the bundle as its extras. */
    @JvmStatic
    fun navigate(path: String, bundle: Bundle?) {
        build(path, bundle).navigation()
    }

    /** Opens the route's screen only for a logged-in user; others get the login screen. */
    @JvmStatic
    fun navigationWithCheck(path: String, bundle: Bundle?) {
        if (LoginChecker.checkLogin(null, true)) {
            navigate(path, bundle)
        }
    }

    @JvmStatic
    fun navigateForResult(path: String, bundle: Bundle?, activity: Activity?, requestCode: Int) {
        build(path, bundle).navigation(activity, requestCode)
    }

    /** Opens the route's screen as the only one of a new task. */
    @JvmStatic
    fun navigateClearTask(path: String, bundle: Bundle?) {
        build(path, bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    }

    /** Fills the target's @Autowired fields from its extras. */
    @JvmStatic
    fun inject(target: Any) {
        ARouter.getInstance().inject(target)
    }

    /** The symbol's market detail with its K-line; type is the trade it belongs to. */
    @JvmStatic
    @JvmOverloads
    fun openKline(symbol: String?, type: String = "bibi") {
        build("/main/MarketDetail4Activity", null).withString("symbol", symbol).withString("type", type).navigation()
    }

    /** Setting (SET_PWD) or resetting (RESET_PWD) the fund password, from the given screen. */
    @JvmStatic
    fun openFundPassword(taskType: String, taskFrom: String) {
        build("/personCenter/SetOrModifyPwdActivity", null).withString("taskType", taskType)
            .withString("taskFrom", taskFrom).navigation()
    }

    /** The transfer screen for a transfer kind (e.g. transfer_bibi) and coin. */
    @JvmStatic
    fun openTransfer(status: String, coin: String?) {
        build("/asset/NewVersionTransferActivity", null).withString("TRANSFERSTATUS", status)
            .withString("TRANSFERCURRENCY", coin).navigation()
    }
}
