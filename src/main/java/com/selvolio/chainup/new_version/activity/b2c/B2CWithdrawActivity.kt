package com.selvolio.chainup.new_version.activity.b2c

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Withdraw: the screen that its route opens. */
@Route(path = "/asset/B2CWithdrawActivity")
class B2CWithdrawActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
