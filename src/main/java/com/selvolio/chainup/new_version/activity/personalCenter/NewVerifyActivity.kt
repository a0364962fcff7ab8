/*
 * Registers a screen under the verify route path; it only supplies the shared route-screen layout
 * and has no logic of its own.
 */
package com.selvolio.chainup.new_version.activity.personalCenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Verify: the screen that its route opens. */
@Route(path = "/personalCenter/NewVerifyActivity")
class NewVerifyActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
