/*
 * Tests of the order screens, run under Robolectric against a stub exchange server. Each test
 * signs in through Steps, seeds orders and balances straight into the server's State, then routes
 * to a screen with type "bibi". It polls with await until a list row that shows a given text
 * appears or disappears. Steps.closeScreens runs after every test.
 */
package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.util.LoadingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.ExchangeServer;
import stub.server.State;

/** The open orders of the current pair, cancelled one by one, and the order history they move to. */
@RunWith(RobolectricTestRunner.class)
public class EntrustActivitiesTest {

    @org.junit.After
    public void closeScreens() {
        Steps.closeScreens();
    }
    /**
     * One day in milliseconds, 86,400,000, used to age an order's creation time and to build the
     * filter panel's dates.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void anOpenOrderIsCancelledOnTheServerAndShowsInTheHistory() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String uid = server.state.users.get("demo@example.com").uid;
        // The order is a buy of 0.05 BTC at 41234 USDT on btcusdt, and the list shows its price as
        // "41234.00".
        State.Order order = server.state.addOrder(uid, "btcusdt", "BUY", 1, new BigDecimal("41234"), new BigDecimal("0.05"));
        // Status 1 is what these tests give an open order; the cancel below waits for the server
        // to set 4.
        order.status = 1;
        server.state.credit(uid, "USDT", new BigDecimal("-4123.4"));
        // The current pair is btcusdt, the same pair as the seeded order.
        PublicInfoDataService.getInstance().setCurrentSymbol("btcusdt");

        Bundle type = new Bundle();
        type.putString("type", "bibi");
        RouteNavigator.navigate("/main/CurrentEntrustActivity", type);
        CurrentEntrustActivity current = Steps.opened(CurrentEntrustActivity.class);
        RecyclerView orders = current.findViewById(R.id.rvCurrentEntrust);
        // The list loads asynchronously, so the row is awaited before its cancel button is
        // clicked.
        await(() -> row(orders, "41234.00") != null);
        row(orders, "41234.00").findViewById(R.id.tv_cancel).performClick();
        // Both halves must hold: the server's order reaches status 4, and its row leaves the open
        // list.
        await(() -> order.status == 4 && row(orders, "41234.00") == null);

        current.findViewById(R.id.tvHistory).performClick();
        HistoryEntrustActivity history = Steps.opened(HistoryEntrustActivity.class);
        RecyclerView done = history.findViewById(R.id.recyclerView);
        await(() -> row(done, "41234.00") != null);
    }

    @Test
    public void theHistorysDateRangeFiltersItsOrdersAndAnOrderOpensTheDealsItMadeWithAnotherUser() throws Exception {
        ExchangeServer server = Steps.signedIn();
        State state = server.state;
        String uid = state.users.get("demo@example.com").uid;
        State.Market btc = state.markets.get("btcusdt");
        // Another user's asks of 0.05 and 0.02 BTC at the last price, both taken by the user's buy of 0.07.
        State.User seller = state.addUser("seller" + System.nanoTime() + "@example.com", "Seller1234", "seller");
        // Each ask is set open with status 1 at the market's last price, so the user's buy can
        // take them.
        for (String volume : new String[]{"0.05", "0.02"}) state.addOrder(seller.uid, "btcusdt", "SELL", 1, btc.last, new BigDecimal(volume)).status = 1;
        // A one-element array lets the callback set a flag that the lambda below can read.
        boolean[] placed = new boolean[1];
        // The buy goes through the app's own repository: 0.07 BTC at the last price as a plain
        // string, the total of the two asks.
        new com.selvolio.chainup.sign.request.FinanceRepository().createOrder("BUY", 1, "0.07", btc.last.toPlainString(), "btcusdt", false, false,
                new com.selvolio.chainup.network.callback.JsonResponseCallback() {
                    @Override
                    public void onSuccess(org.json.JSONObject json) {
                        placed[0] = true;
                    }
                });
        await(() -> placed[0]);
        // The order dates from 20 days ago.
        state.orders.stream().filter(o -> o.uid.equals(uid) && o.volume.compareTo(new BigDecimal("0.07")) == 0).findFirst().get().ctime -= 20 * DAY;
        PublicInfoDataService.getInstance().setCurrentSymbol("btcusdt");

        Bundle type = new Bundle();
        type.putString("type", "bibi");
        RouteNavigator.navigate("/main/HistoryEntrustActivity", type);
        HistoryEntrustActivity history = Steps.opened(HistoryEntrustActivity.class);
        RecyclerView done = history.findViewById(R.id.recyclerView);
        await(() -> row(done, "0.07") != null);
        // The panel's last seven days leave it out, the last 25 days take it in.
        View panel = history.findViewById(R.id.screeningView);
        history.findViewById(R.id.screen).performClick();
        // Confirming the panel unchanged applies its default range, which leaves out a 20-day-old
        // order.
        Steps.withText(panel, "Confirm").performClick();
        await(() -> row(done, "0.07") == null);
        long now = System.currentTimeMillis();
        ((android.widget.TextView) Steps.withText(panel, LoadingUtils.formatDate(now - 6 * DAY))).setText(LoadingUtils.formatDate(now - 25 * DAY));
        history.findViewById(R.id.screen).performClick();
        Steps.withText(panel, "Confirm").performClick();
        await(() -> row(done, "0.07") != null);

        // Its row opens its deals: the two asks, with the fee in the coin bought.
        row(done, "0.07").performClick();
        EntrustDetailActivity detail = Steps.opened(EntrustDetailActivity.class);
        RecyclerView deals = detail.findViewById(R.id.rv_detail);
        await(() -> row(deals, "0.05") != null && row(deals, "0.02") != null);
        // The fee of the 0.05 deal reads exactly "0BTC".
        assertEquals("0BTC", ((android.widget.TextView) row(deals, "0.05").findViewById(R.id.tv_fee)).getText().toString());
    }

    @Test
    public void allOrdersFilterTheirPagesThroughTheirPanel() throws Exception {
        ExchangeServer server = Steps.signedIn();
        String uid = server.state.users.get("demo@example.com").uid;
        // One buy at 1234 and one sell at 4321 of 0.01 ETH, both open.
        for (String[] order : new String[][]{{"BUY", "1234"}, {"SELL", "4321"}}) {
            server.state.addOrder(uid, "ethusdt", order[0], 1, new BigDecimal(order[1]), new BigDecimal("0.01")).status = 1;
        }
        Bundle type = new Bundle();
        type.putString("type", "bibi");
        RouteNavigator.navigate("/main/AllEntrustActivity", type);
        AllEntrustActivity all = Steps.opened(AllEntrustActivity.class);
        // The first EntrustFragment among the screen's fragments holds the list of open orders.
        androidx.fragment.app.Fragment page = all.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.selvolio.chainup.dealtrecord.EntrustFragment).findFirst().get();
        RecyclerView open = page.getView().findViewById(R.id.recycler_view);
        await(() -> row(open, "1234.00") != null && row(open, "4321.00") != null);

        // Sells only.
        all.findViewById(R.id.screen).performClick();
        View panel = all.findViewById(R.id.screeningView);
        await(() -> Steps.withText(panel, "Sell") != null);
        View sell = Steps.withText(panel, "Sell");
        while (!(sell.getParent() instanceof RecyclerView)) sell = (View) sell.getParent();
        sell.performClick();
        Steps.withText(panel, "Confirm").performClick();
        // Once the buy at 1234 is gone, the sell at 4321 must still be shown.
        await(() -> row(open, "1234.00") == null);
        assertNotNull(row(open, "4321.00"));
    }
}
