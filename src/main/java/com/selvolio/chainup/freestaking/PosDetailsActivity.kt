package com.selvolio.chainup.freestaking

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Staking details: the screen that its route opens. */
@Route(path = "/freestaking/PosDetailsActivity")
class PosDetailsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
