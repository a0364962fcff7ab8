package com.selvolio.chainup.new_version.activity.asset

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** My assets on a page of their own: the assets tab's content, opened on the spot (0) or OTC (1) account. */
@Route(path = "/asset/NewVersionMyAssetActivity")
class NewVersionMyAssetActivity : BaseActivity() {
    var assetTabType: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        assetTabType = intent.getIntExtra("assetTabType", 0)
        if (savedInstanceState != null) return
        val assets = MyAssetFragment()
        assets.showPage(if (assetTabType == 1) "fabi" else "bibi")
        supportFragmentManager.beginTransaction().add(android.R.id.content, assets, "assets").commitNow()
    }
}
