/*
 * On confirm, reads the safety-password flag and the google, mobile and auth levels from the data
 * services, then routes the user to at most one page.
 */
package com.selvolio.chainup.dialog2

import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.common.router.RouteNavigator

class RedPackageConditionListener : DialogUtils.ConfirmListener {
    override fun onConfirm() {
        // 安全设置未完成时跳转安全设置页面，否则按实名认证状态跳转
        val hasSafetyPassword = PublicInfoDataService.getInstance().hasSafetyPassword(null)

        var googleStatus = UserDataService.getInstance().googleStatus
        var phoneStatus = UserDataService.getInstance().mobileStatus

        // With a safety password, only google binding counts: googleStatus 0 with mobileStatus 1
        // goes to SafetySettingActivity. Without a safety password, either binding is enough to
        // reach the auth routing.
        if (hasSafetyPassword) {
            if (googleStatus != 1) {
                RouteNavigator.navigate("/personCenter/SafetySettingActivity", null)
                return
            }
            // authLevel 0 routes to RealNameCertificaionSuccessActivity, and 2 or 3 routes to
            // RealNameCertificationActivity; any other value, such as 1, navigates nowhere.
            when (UserDataService.getInstance().authLevel) {
                0 -> {
                    RouteNavigator.navigate("/personCenter/RealNameCertificaionSuccessActivity", null)
                    return
                }
                2, 3 -> {
                    RouteNavigator.navigate("/personCenter/RealNameCertificationActivity", null)
                    return
                }
                // 其他 不跳转
            }

        } else {
            if (googleStatus == 1 || phoneStatus == 1) {
                when (UserDataService.getInstance().authLevel) {
                    0 -> {
                        RouteNavigator.navigate("/personCenter/RealNameCertificaionSuccessActivity", null)
                        return
                    }
                    2, 3 -> {
                        RouteNavigator.navigate("/personCenter/RealNameCertificationActivity", null)
                        return
                    }
                    // 其他 不跳转
                }
            } else {

                RouteNavigator.navigate("/personCenter/SafetySettingActivity", null)
                return
            }
        }
    }
}
