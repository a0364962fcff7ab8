package com.selvolio.chainup.new_version.activity.leverage

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Lever draw records: the screen that its route opens. */
@Route(path = "/lever/LeverDrawRecordActivity")
class LeverDrawRecordActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
