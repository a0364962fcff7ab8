/*
 * Drives NewMainActivity's market tab against ExchangeServer. It checks the tab's pages, a zone's
 * live rows, sorting by name, a row opening its K-line, favourites picked and saved both locally
 * and on the server, quotes after the tab is shown again, and deals on a K-line screen. Screens
 * kept by Steps are closed after each test. awaitQuote moves a price on the server under the
 * state's lock and restores it afterwards, because the server and its state are shared by all
 * tests.
 */
package com.selvolio.chainup.new_market;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.bean.NewMarketSymbolBean;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The market tab: one page per zone of the market tree, live rows, column sorts, a row opens its K-line. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    @org.junit.After
    public void closeScreens() {
        // Closing here stops one test's screens from still taking socket updates while the next
        // test runs.
        Steps.closeScreens();
    }

    @Test
    public void aZonesRowsFollowTheSocketSortByNameAndOpenTheirKline() throws Exception {
        Steps.sync();
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_market).performClick();
        // The market tab's fragment is registered under the tag "tab1".
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        ViewPager pager = market.getView().findViewById(ViewIds.viewPager);
        // Favourites first, then the zones Grid, Margin, USDT and BTC.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("USDT", pager.getAdapter().getPageTitle(3));
        pager.setCurrentItem(3);
        // Running the looper lets the selected page create its view before the page's fragment and
        // rows are read below.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NewMarketListFragment zone = (NewMarketListFragment) ((MarketFragment.MarketPagerAdapter) pager.getAdapter()).getItem(3);
        RecyclerView rows = zone.getView().findViewById(ViewIds.rv);
        List<NewMarketSymbolBean> data = zone.getAdapter().getData();
        assertEquals(2, data.size());
        // The first row must show the close price from the socket, 42000.00, before sorting
        // starts.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null
                && "42000.00".equals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_close_price)).getText().toString()));

        zone.getView().findViewById(ViewIds.ll_sort_name).performClick();
        zone.getView().findViewById(ViewIds.ll_sort_name).performClick();
        // The sort reorders the adapter's list in place, so data, which was read before the
        // clicks, already holds the new order.
        assertEquals("ethusdt", data.get(0).getJsonObj().optString("symbol"));

        // The sorted rows are laid out on the next frame.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The row now at position 0 is ethusdt, so its K-line is the one expected to open.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Routes pass ARouter's interceptors on a worker thread first.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The await only peeked at the started intent; this call takes it off the queue.
        Intent kline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ethusdt", kline.getStringExtra("symbol"));

        // A pair whose display name has no "/" shows it whole as its coin.
        zone.getAdapter().addData(java.util.Collections.singletonList(new NewMarketSymbolBean(NewMarketSymbolBean.DETAIL,
                new org.json.JSONObject(data.get(0).getJsonObj().toString()).put("showName", "ethusdt"))));
        await(() -> Steps.withText(rows, "ETHUSDT") != null);
    }

    @Test
    public void thePairsLeftPickedOnTheFavouritesPageAreAddedAndKeptOnTheServer() throws Exception {
        // synced signs in the demo user before syncing, which the favourites page and its
        // server-side list need.
        Steps.synced();
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_market).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The recommended pairs come picked, and their boxes show it: BTC/USDT is unpicked, the others are added.
        RecyclerView grid = main.findViewById(R.id.ll_grid);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        android.widget.CheckBox box = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select);
        org.junit.Assert.assertTrue(box.isChecked());
        box.performClick();
        org.junit.Assert.assertFalse(box.isChecked());
        main.findViewById(R.id.btn_visible).performClick();
        await(() -> Steps.withText(main.findViewById(R.id.ll_listview), "ETH/BTC") != null);
        // After btcusdt is unpicked, the saved list holds only the two pairs that stayed picked,
        // in this order.
        assertEquals("[\"ethusdt\",\"ethbtc\"]", com.selvolio.chainup.data.service.LikeDataService.getInstance().getSymbols().toString());

        org.json.JSONObject[] kept = new org.json.JSONObject[1];
        new com.selvolio.chainup.sign.request.FinanceRepository().getLikeSymbols(new com.selvolio.chainup.network.callback.JsonResponseCallback() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                kept[0] = json.optJSONObject("data");
            }
        });
        await(() -> kept[0] != null);
        // The server's copy of the favourites must match the saved local list.
        assertEquals("[\"ethusdt\",\"ethbtc\"]", kept[0].optJSONArray("symbols").toString());
    }

    @Test
    public void theFavouritesKeepTheirQuotesWhenTheMarketTabIsShownAgain() throws Exception {
        // Signing in as a new user avoids the demo user's favourites carried over from other
        // tests.
        Steps.newUserSignedIn();
        stub.server.State state = Steps.sync().state;
        stub.server.State.Market pair = state.markets.get("ethbtc");
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_market).performClick();
        await(() -> main.findViewById(R.id.ll_grid) != null && ((RecyclerView) main.findViewById(R.id.ll_grid)).findViewHolderForAdapterPosition(0) != null);
        main.findViewById(R.id.btn_visible).performClick();
        // A quote must be showing before the tab switch, so any later change comes from updates
        // that arrive after the tab is shown again.
        await(() -> Steps.withText(main.findViewById(R.id.ll_listview), "0.052380") != null);
        // Shown again, the tab's zone pages drop their pairs; the favourites keep theirs.
        main.findViewById(R.id.tab_trade).performClick();
        main.findViewById(R.id.tab_market).performClick();
        Thread.sleep(500);
        awaitQuote(state, pair, "0.0531", () -> main.findViewById(R.id.ll_listview), "0.0531");
    }

    @Test
    public void aZonePageKeepsTakingQuotesWhenTheMarketTabIsShownAgain() throws Exception {
        Steps.newUserSignedIn();
        stub.server.State state = Steps.sync().state;
        stub.server.State.Market pair = state.markets.get("btcusdt");
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_market).performClick();
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        ViewPager pager = market.getView().findViewById(ViewIds.viewPager);
        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // These rows are captured once and checked again after the tab switch, so the test
        // requires the same list to keep updating.
        RecyclerView rows = ((NewMarketListFragment) ((MarketFragment.MarketPagerAdapter) pager.getAdapter()).getItem(3)).getView().findViewById(ViewIds.rv);
        await(() -> Steps.withText(rows, "42000.00") != null);
        // A page subscribes again only a second after its last subscribe.
        Thread.sleep(1000);
        main.findViewById(R.id.tab_trade).performClick();
        main.findViewById(R.id.tab_market).performClick();
        // The unsub that the hidden tab sent reaches the server before the price moves.
        Thread.sleep(500);
        // The server price 42100 is expected to appear with two decimals.
        awaitQuote(state, pair, "42100", () -> rows, "42100.00");
    }

    /** Moves the pair's price on the server until the view shows it as this text, then puts the price back. */
    private static void awaitQuote(stub.server.State state, stub.server.State.Market pair, String price,
            java.util.function.Supplier<android.view.View> root, String shown) throws InterruptedException {
        // The old price is saved first, so the finally block can restore it for later tests that
        // share the server state.
        java.math.BigDecimal last = pair.last;
        // Writing under the state's lock matches Steps.settled, which reads conditions under the
        // same lock.
        synchronized (state) {
            pair.last = new java.math.BigDecimal(price);
        }
        try {
            await(() -> Steps.withText(root.get(), shown) != null);
        } finally {
            synchronized (state) {
                pair.last = last;
            }
        }
    }

    @Test
    public void aPairsKlineScreenShowsItsLatestDealsFromTheMarketSocket() throws Exception {
        stub.server.ExchangeServer server = Steps.synced();
        String uid = server.state.users.get("demo@example.com").uid;
        java.math.BigDecimal price = new java.math.BigDecimal("2210"), volume = new java.math.BigDecimal("0.5");
        // Adds a buy order and a sell order for the demo user on ethusdt at 2210 × 0.5, then
        // records a SELL trade between them for the K-line screen to show.
        server.state.addTrade("ethusdt", "SELL", price, volume, server.state.addOrder(uid, "ethusdt", "BUY", 1, price, volume),
                server.state.addOrder(uid, "ethusdt", "SELL", 1, price, volume));
        com.selvolio.chainup.common.router.RouteNavigator.openKline("ethusdt", "bibi");
        android.app.Activity detail = Steps.opened(com.selvolio.chainup.new_version.activity.MarketDetail4Activity.class);
        // The deal's price 2210 is expected in the deals list as 2210.00.
        await(() -> Steps.withText(detail.findViewById(R.id.ll_dealt_record), "2210.00") != null);
    }
}
