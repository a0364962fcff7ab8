package com.selvolio.chainup.new_version.activity.leverage

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Lever transfer records: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/lever/LeverTransferRecordActivity")
class LeverTransferRecordActivity : BaseActivity() {
    var symbol: String? = null
    var coinSymbol: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        symbol = intent.getStringExtra("symbol")
        coinSymbol = intent.getStringExtra("coin_symbol")
    }
}
