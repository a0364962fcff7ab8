package com.selvolio.chainup.freestaking

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Income details: the screen that its route opens. */
@Route(path = "/freestaking/IncomeDetailActivity")
class IncomeDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
