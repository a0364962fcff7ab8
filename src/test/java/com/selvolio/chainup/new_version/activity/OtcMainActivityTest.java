/*
 * Drives the OTC flow from the home screen against the stub exchange server that Steps.synced
 * returns: it opens OTC from the home services list, reads the buy side of the ad list, switches
 * to sell, opens an ad's trader and goes back. Every await polls its condition, so rows that load
 * asynchronously exist before they are read or clicked.
 */
package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.opened;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.otcTrading.NewVersionPersonInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ExchangeServer;

/** The home page's OTC entry opens the OTC page: the server's ads of a coin, buy and sell, each opening its trader. */
@RunWith(RobolectricTestRunner.class)
public class OtcMainActivityTest {

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void theHomesOtcEntryShowsTheServersAdsAndAnAdOpensItsTrader() throws Exception {
        ExchangeServer server = Steps.synced();
        NewMainActivity main = Steps.mainScreen();
        RecyclerView services = main.findViewById(R.id.rvHomepageService);
        // Service rows arrive after loading, and row gives null until one labelled OTC exists, so
        // the click waits for it.
        await(() -> row(services, "OTC") != null);
        row(services, "OTC").performClick();
        OtcMainActivity otc = opened(OtcMainActivity.class);

        // Buy lists the ads that sell USDT to the user, Sell those that buy it.
        RecyclerView ads = otc.findViewById(R.id.recycler_adList);
        await(() -> row(ads, "Price 7.10") != null);
        assertEquals("Limit 100 - 20000", ((TextView) row(ads, "Price 7.10").findViewById(R.id.tv_limit)).getText().toString());
        assertEquals("Trader", ((TextView) row(ads, "Price 7.10").findViewById(R.id.tv_nickname)).getText().toString());
        otc.findViewById(R.id.rb_sell).performClick();
        // Both parts matter: the 7.00 row alone could show up while the buy side's 7.10 row is
        // still listed.
        await(() -> row(ads, "Price 7.00") != null && row(ads, "Price 7.10") == null);

        row(ads, "Price 7.00").performClick();
        // The trader screen must carry the uid that the server's state holds for the ad's owner.
        assertEquals(server.state.users.get("trader@example.com").uid, opened(NewVersionPersonInfoActivity.class).getUid());
        otc.findViewById(R.id.iv_back).performClick();
        assertTrue(otc.isFinishing());
    }
}
