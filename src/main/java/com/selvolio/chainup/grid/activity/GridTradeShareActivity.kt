package com.selvolio.chainup.grid.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import java.io.Serializable

/** Share grid trade: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/main/GridTradeShareActivity")
class GridTradeShareActivity : BaseActivity() {
    var bean: Serializable? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        bean = intent.getSerializableExtra("bean")
    }
}
