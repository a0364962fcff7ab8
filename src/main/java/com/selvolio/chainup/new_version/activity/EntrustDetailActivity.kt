package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Order details: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/main/EntrustDetailActivity")
class EntrustDetailActivity : BaseActivity() {
    var symbol: String? = null
    var id: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        symbol = intent.getStringExtra("symbol")
        id = intent.getStringExtra("id")
    }
}
