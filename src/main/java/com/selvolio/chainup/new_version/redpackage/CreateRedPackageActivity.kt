package com.selvolio.chainup.new_version.redpackage

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Create red packet: the screen that its route opens. */
@Route(path = "/activity/CreateRedPackageActivity")
class CreateRedPackageActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
