package com.selvolio.chainup.new_version.activity.otcTrading

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Release an ad: the screen that its route opens. */
@Route(path = "/main/otc/NewReleaseAdvertisingActivity")
class NewReleaseAdvertisingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
