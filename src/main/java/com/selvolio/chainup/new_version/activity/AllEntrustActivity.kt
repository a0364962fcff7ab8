package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** All orders: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/main/AllEntrustActivity")
class AllEntrustActivity : BaseActivity() {
    var type: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        type = intent.getStringExtra("type")
    }
}
