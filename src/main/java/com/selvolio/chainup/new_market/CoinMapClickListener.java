/*
 * Click handler that routes to the coin map search screen with a bundle typed add_coin_map; it
 * holds no state, so one static instance is shared.
 */
package com.selvolio.chainup.new_market;

import android.os.Bundle;
import android.view.View;

import com.selvolio.chainup.common.router.RouteNavigator;

final class CoinMapClickListener implements View.OnClickListener {
    public static final com.selvolio.chainup.new_market.CoinMapClickListener addCoinMapListener = new com.selvolio.chainup.new_market.CoinMapClickListener();

    @Override
    public final void onClick(View it) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "add_coin_map");
        RouteNavigator.navigate("/search/CoinMapActivity", bundle);
    }
}
