package com.selvolio.chainup.new_version.activity.b2c

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Recharge: the screen that its route opens. */
@Route(path = "/main/B2CRechargeActivity")
class B2CRechargeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
