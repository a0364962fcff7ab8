package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Select coin: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/asset/SelectCoinActivity")
class SelectCoinActivity : BaseActivity() {
    var assetAccountType: String? = null
    var optionType: Int = 0
    var coinFrom: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        assetAccountType = intent.getStringExtra("asset_account_type")
        optionType = intent.getIntExtra("option_type", 0)
        coinFrom = intent.getBooleanExtra("COIN_FROM", false)
    }
}
