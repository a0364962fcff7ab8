package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.asset.AssetLiveDataHolder;
import com.selvolio.chainup.new_version.activity.asset.NewVersionMyAssetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        NewMainActivity main = com.selvolio.chainup.new_version.Steps.mainScreen();
        main.findViewById(R.id.tab_assets).performClick();
        // The spot page's header shows the spot account's total (the demo user's coins in BTC).
        await(() -> balances(main.getWindow().getDecorView(), new ArrayList<>()).stream()
                .anyMatch(b -> b.matches("[0-9.,]+") && new BigDecimal(b.replace(",", "")).signum() > 0));
    }

    /** The title's total, once its count-up has ended. */
    private static BigDecimal total(View assets) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String shown = ((TextView) assets.findViewById(R.id.tv_total_balance)).getText().toString();
        return shown.matches("[0-9.]+") ? new BigDecimal(shown) : BigDecimal.ZERO;
    }

    @Test
    public void theAssetsTabFollowsAnOrderMasksEveryAmountAndSearchesTheCoins() throws Exception {
        ExchangeServer server = Steps.synced();
        String uid = server.state.users.get("demo@example.com").uid;
        server.state.credit(uid, "LTC", BigDecimal.ZERO);
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_assets).performClick();
        Fragment assets = main.getSupportFragmentManager().findFragmentByTag("tab3");
        await(() -> total(assets.getView()).signum() > 0);
        BigDecimal before = total(assets.getView());
        // Every account page gets its own balance.
        List<AssetLiveDataHolder> pages = new ArrayList<>();
        for (Fragment page : assets.getChildFragmentManager().getFragments()) {
            if (!"contract".equals(page.getArguments().getString("type"))) pages.add((AssetLiveDataHolder) page);
        }
        assertEquals(4, pages.size());
        await(() -> pages.stream().allMatch(p -> balances(p.getView(), new ArrayList<>()).get(0).matches("[0-9.]+")));

        // An order locks 1000 USDT; back on the tab, the total is what the server now holds.
        server.state.credit(uid, "USDT", new BigDecimal("-1000"));
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_assets).performClick();
        await(() -> total(assets.getView()).signum() > 0 && total(assets.getView()).compareTo(before) < 0);
        server.state.credit(uid, "USDT", new BigDecimal("1000"));

        // The spot page's coins: searched by name, the empty ones hidden.
        View spotPage = pages.get(0).getView();
        RecyclerView spot = (RecyclerView) ((ViewGroup) ((ViewGroup) spotPage).getChildAt(0)).getChildAt(1);
        await(() -> Steps.row(spot, "LTC") != null && Steps.row(spot, "BTC") != null);
        ((EditText) spotPage.findViewById(R.id.et_key)).setText("bt");
        await(() -> Steps.row(spot, "ETH") == null && Steps.row(spot, "BTC") != null);
        spotPage.findViewById(R.id.checkbox_show_all_coin).performClick();
        await(() -> Steps.row(spot, "LTC") == null && Steps.row(spot, "ETH") != null);
        server.state.balancesOf(uid).remove("LTC");

        // The eye masks the title and every page.
        main.findViewById(R.id.iv_eye).performClick();
        List<String> shown = balances(main.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(6, shown.size());
        assertTrue(shown.toString(), shown.stream().allMatch(b -> b.startsWith("****")));
    }

    @Test
    public void theAssetsPageOfItsOwnOpensOnTheOtcAccount() throws Exception {
        Steps.synced();
        Bundle otc = new Bundle();
        otc.putInt("assetTabType", 1);
        RouteNavigator.navigate("/asset/NewVersionMyAssetActivity", otc);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewVersionMyAssetActivity page = Steps.keep(Robolectric.buildActivity(
                NewVersionMyAssetActivity.class, intent).setup()).get();
        ViewPager accounts = page.findViewById(R.id.vp_asset);
        assertEquals(page.getString(R.string.mainTab_text_otc), accounts.getAdapter().getPageTitle(accounts.getCurrentItem()));
    }
}
