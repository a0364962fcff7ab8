package com.selvolio.chainup.new_version.activity.asset

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Withdraw: the screen that its route opens. */
@Route(path = "/asset/WithdrawActivity")
class WithdrawActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
