/*
 * Keeps the coin-map search route's extras: onInit copies the three lever flags and the type from
 * the intent into public fields, with each flag false and type null when its extra is absent, and
 * the screen shows the shared route layout.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Search coin pairs: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/search/CoinMapActivity")
class CoinMapActivity : BaseActivity() {
    var searchCoinMapForLeverUnRefresh: Boolean = false
    var searchCoinMapForLeverIntoTransfer: Boolean = false
    var type: String? = null
    var searchCoinMapForLever: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        // The extra keys differ in case, so callers must match each key exactly.
        searchCoinMapForLeverUnRefresh = intent.getBooleanExtra("search_coin_map_for_lever_unRefresh", false)
        searchCoinMapForLeverIntoTransfer = intent.getBooleanExtra("SEARCH_COIN_MAP_FOR_LEVER_INTO_TRANSFER", false)
        type = intent.getStringExtra("type")
        searchCoinMapForLever = intent.getBooleanExtra("search_coin_map_for_lever", false)
    }
}
