/*
 * Opens the coin-map search screen with type "add_coin_map" on click; the favorites list's
 * empty-view add button uses it.
 */
package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import android.view.View
import com.selvolio.chainup.common.router.RouteNavigator

object AddCoinMapClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("type", "add_coin_map")
        RouteNavigator.navigate("/search/CoinMapActivity", bundle)
    }
}
