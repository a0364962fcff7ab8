package com.selvolio.chainup.new_version.activity.b2c

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Cash flow details: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/main/B2CCashFlowDetailActivity")
class B2CCashFlowDetailActivity : BaseActivity() {
    var isRecharge: Boolean = false
    var detailData: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        isRecharge = intent.getBooleanExtra("isRecharge", false)
        detailData = intent.getStringExtra("detail_data")
    }
}
