/*
 * Opens real-name certification only when the auth level is 2 or 3, the levels for which the
 * personal info row shows an arrow.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import android.view.View
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.UserDataService

object RealNameClickListener : View.OnClickListener {

    override fun onClick(v: View?){
        if (UserDataService.getInstance().getAuthLevel() == 2
            || UserDataService.getInstance().getAuthLevel() == 3
        ) {
            RouteNavigator.navigate("/personCenter/RealNameCertificationActivity", null)
        }
    }
}
