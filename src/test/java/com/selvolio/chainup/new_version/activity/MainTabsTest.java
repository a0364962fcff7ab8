package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.sign.request.FinanceRepository;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.server.ExchangeServer;
import stub.server.State;

/** The main screen's trade and assets tabs, as the tab bar opens them for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @org.junit.After
    public void closeScreens() {
        com.selvolio.chainup.new_version.Steps.closeScreens();
    }

    @Test
    public void theHomesTradeEntryOpensTheSpotPageWhichPlacesALimitBuyThatTheServerHolds() throws Exception {
        ExchangeServer server = Steps.synced();
        String uid = server.state.users.get("demo@example.com").uid;
        await(() -> MarketCache.Companion.getMarketDetail("btcusdt") != null);
        NewMainActivity main = com.selvolio.chainup.new_version.Steps.mainScreen();
        RecyclerView services = main.findViewById(R.id.rvHomepageService);
        await(() -> services.findViewHolderForAdapterPosition(1) != null);
        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> main.getCurrentTab() == 2);

        ((EditText) main.findViewById(R.id.et_trade_price)).setText("100");
        ((EditText) main.findViewById(R.id.et_trade_sum)).setText("2");
        main.findViewById(R.id.ytb_buy_sell).performClick();
        java.util.function.Predicate<State.Order> placed = o -> o.uid.equals(uid) && o.price.compareTo(new BigDecimal("100")) == 0;
        await(() -> server.state.orders.stream().anyMatch(placed));
        State.Order order = server.state.orders.stream().filter(placed).findFirst().get();
        assertEquals("BUY", order.side);
        assertEquals(0, order.volume.compareTo(new BigDecimal("2")));

        // The page's "more" menu opens all its orders, the open one among them.
        main.findViewById(R.id.iv_more).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AllEntrustActivity all = Steps.opened(AllEntrustActivity.class);
        await(() -> Steps.withText(all.getWindow().getDecorView(), "100.00") != null);

        // The pair picker switches the page, and the tab's grid page follows, to ETH/USDT.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        main.findViewById(R.id.ll_coin_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment spot = main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().findFragmentByTag("page0");
        View picker = spot.getChildFragmentManager().findFragmentByTag("TradeFragment").getView();
        await(() -> Steps.withText(picker, "ETH") != null);
        RecyclerView pairs = (RecyclerView) Steps.withText(picker, "ETH").getParent().getParent();
        Steps.row(pairs, "ETH").performClick();
        await(() -> "ETH/USDT".contentEquals(((TextView) main.findViewById(R.id.tv_coin_map)).getText()));
        main.findViewById(R.id.tv_trade_grid).performClick();
        assertEquals("ETH/USDT", ((TextView) main.findViewById(R.id.tv_symbol)).getText().toString());
    }

    /** The balances shown in the tab's total and in its account pages' headers. */
    private static List<String> balances(View view, List<String> found) {
        if (view.getId() == R.id.tv_total_balance) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) balances(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void theAssetsTabShowsTheSpotAccountsBalanceFromTheServer() throws Exception {
        Steps.synced();
        com.selvolio.chainup.manager.MarketManager.UserAssetCacheManager.getInstance().saveUserAssets(new JSONObject());
        NewMainActivity main = com.selvolio.chainup.new_version.Steps.mainScreen();
        main.findViewById(R.id.tab_assets).performClick();
        // The spot page's header shows the spot account's total (the demo user's coins in BTC).
        await(() -> balances(main.getWindow().getDecorView(), new ArrayList<>()).stream()
                .anyMatch(b -> b.matches("[0-9.,]+") && new BigDecimal(b.replace(",", "")).signum() > 0));
        await(() -> usdt() != null);
        BigDecimal[] before = usdt();

        // An open buy locks its cost: the tab's spot account shows it locked and still in the total, until it is cancelled.
        String[] order = new String[1];
        FinanceRepository orders = new FinanceRepository();
        orders.createOrder("BUY", 1, "1", "1000", "btcusdt", false, false, new JsonResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                order[0] = json.optJSONObject("data").optString("order_id");
            }
        });
        await(() -> order[0] != null);
        reopened();
        await(() -> usdt()[0].compareTo(before[0].add(new BigDecimal("1000"))) == 0);
        assertEquals(0, before[1].compareTo(usdt()[1]));
        boolean[] cancelled = new boolean[1];
        orders.cancelOrder(order[0], "btcusdt", false, new JsonResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                cancelled[0] = true;
            }
        });
        await(() -> cancelled[0]);
        reopened();
        await(() -> usdt()[0].compareTo(before[0]) == 0);
        assertEquals(0, before[1].compareTo(usdt()[1]));
    }

    /** A new main screen on its assets tab. */
    private static void reopened() {
        Steps.closeScreens();
        Steps.mainScreen().findViewById(R.id.tab_assets).performClick();
    }

    /** USDT's locked and total amounts in the spot account that the assets tab loaded, null before it loads. */
    private static BigDecimal[] usdt() {
        for (com.selvolio.chainup.bean.fund.FundCoinInfoBean coin : com.selvolio.chainup.manager.MarketManager.UserAssetCacheManager.getInstance().getFundCoinList(false)) {
            if (coin.getCoinName().equals("USDT")) return new BigDecimal[]{new BigDecimal(coin.getLockBalance()), new BigDecimal(coin.getTotalBalance())};
        }
        return null;
    }

    @Test
    public void theSpotPageCountsDownToTheOpeningOfAPairThatOpensLater() throws Exception {
        Steps.synced();
        await(() -> MarketCache.Companion.getMarketDetail("ethbtc") != null);
        com.selvolio.chainup.data.service.PublicInfoDataService.getInstance().setCurrentSymbol("ethbtc");
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_trade).performClick();
        // ETH/BTC opens two hours after the server started; its order button counts down instead.
        await(() -> main.findViewById(R.id.ytb_buy_sell) != null
                && ((TextView) main.findViewById(R.id.ytb_buy_sell)).getText().toString().matches("Opens in 0[01]:[0-5][0-9]:[0-5][0-9]"));
        assertEquals(false, ((com.selvolio.chainup.new_version.view.CommonlyUsedButton) main.findViewById(R.id.ytb_buy_sell)).isEnable());
    }
}
