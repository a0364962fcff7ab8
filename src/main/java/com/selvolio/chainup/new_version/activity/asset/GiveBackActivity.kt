package com.selvolio.chainup.new_version.activity.asset

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Give back: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/asset/GiveBackActivity")
class GiveBackActivity : BaseActivity() {
    var jsonBean: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        jsonBean = intent.getStringExtra("json_bean")
    }
}
