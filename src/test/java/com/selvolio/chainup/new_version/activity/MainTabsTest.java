/*
 * Tests of the main screen's trade and assets tabs, driven by clicks under Robolectric against a
 * stub server whose State each test seeds and then reads back. Trade tests place, cancel and repay
 * through the screen and assert on server orders and balances. Asset tests compare the amounts the
 * views show with the server's. Helpers walk view trees for texts and for the tv_total_balance
 * fields, and they read a USDT row's locked and total amounts. A reflective count of message
 * observers and depth listeners checks that closed screens let go of them.
 */
package com.selvolio.chainup.new_version.activity;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.asset.AssetLiveDataHolder;
import com.selvolio.chainup.new_version.activity.asset.NewVersionMyAssetActivity;
import com.selvolio.chainup.sign.request.FinanceRepository;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        Steps.closeScreens();
    }

    @Test
    public void theHomesTradeEntryOpensTheSpotPageWhichPlacesALimitBuyThatTheServerHolds() throws Exception {
        ExchangeServer server = Steps.synced();
        String uid = server.state.users.get("demo@example.com").uid;
        NewMainActivity main = Steps.mainScreen();
        RecyclerView services = main.findViewById(R.id.rvHomepageService);
        // The service list fills in asynchronously; the item at adapter position 1 is the entry
        // that should switch to tab 2, the trade tab.
        await(() -> services.findViewHolderForAdapterPosition(1) != null);
        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> main.getCurrentTab() == 2);

        ((EditText) main.findViewById(R.id.et_trade_price)).setText("100");
        ((EditText) main.findViewById(R.id.et_trade_sum)).setText("2");
        // The predicate finds the user's order by price with compareTo, so 100 and 100.00 both
        // match regardless of scale.
        main.findViewById(R.id.ytb_buy_sell).performClick();
        java.util.function.Predicate<State.Order> placed = o -> o.uid.equals(uid) && o.price.compareTo(new BigDecimal("100")) == 0;
        await(() -> server.state.orders.stream().anyMatch(placed));
        State.Order order = server.state.orders.stream().filter(placed).findFirst().get();
        assertEquals("BUY", order.side);
        // compareTo is used because BigDecimal.equals would also compare scale, and 2 would not
        // equal 2.00.
        assertEquals(0, order.volume.compareTo(new BigDecimal("2")));

        // The page's "more" menu opens all its orders, the open one among them.
        main.findViewById(R.id.iv_more).performClick();
        // Robolectric keeps the most recently shown popup menu; its listener is called with the
        // first item, as a tap on it would.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AllEntrustActivity all = Steps.opened(AllEntrustActivity.class);
        // The open buy at 100 shows in the orders screen as "100.00".
        await(() -> Steps.withText(all.getWindow().getDecorView(), "100.00") != null);

        // The pair picker switches the page, and the tab's grid page follows, to ETH/USDT.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        main.findViewById(R.id.ll_coin_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment spot = Steps.tradePage(main, 0);
        View picker = spot.getChildFragmentManager().findFragmentByTag("TradeFragment").getView();
        await(() -> Steps.withText(picker, "ETH") != null);
        // The "ETH" text sits two levels below the pairs list, so two getParent calls reach the
        // RecyclerView.
        RecyclerView pairs = (RecyclerView) Steps.withText(picker, "ETH").getParent().getParent();
        Steps.row(pairs, "ETH").performClick();
        // contentEquals compares the CharSequence from getText without converting it to a String
        // first.
        await(() -> "ETH/USDT".contentEquals(((TextView) main.findViewById(R.id.tv_coin_map)).getText()));
        main.findViewById(R.id.tv_trade_grid).performClick();
        // The grid page's own: the spot page's open orders show one too.
        assertEquals("ETH/USDT", Steps.text(Steps.tradePage(main, 2).getView(), R.id.tv_symbol));
    }

    @Test
    public void withNoPairChosenYetTheTradeTabShowsTheMarketsFirstPair() throws Exception {
        Steps.synced();
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_trade).performClick();
        assertEquals("BTC/USDT", ((TextView) main.findViewById(R.id.tv_coin_map)).getText().toString());
    }

    /** How many views under root show exactly this text. */
    private static int shown(View root, String text) {
        // The root counts 1 when it is a TextView with exactly this text, and each child adds its
        // own count recursively; a deal row drawn twice therefore gives 2.
        int found = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found += shown(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void aMarketBuyOfUsdtSpendsThatMuchAgainstAnotherUsersAsksAndItsDealsShowOnceOnTheOpenKline() throws Exception {
        ExchangeServer server = Steps.synced();
        State state = server.state;
        String uid = state.users.get("demo@example.com").uid;
        State.Market eth = state.markets.get("ethusdt");
        // Another user's asks at the last price, 0.1 and 0.05 ETH, and an earlier deal of 0.7 ETH.
        State.User seller = state.addUser("seller" + System.nanoTime() + "@example.com", "Seller1234", "seller");
        // Two open asks of 0.1 and 0.05 ETH at the last price, 0.15 ETH in all.
        for (String volume : new String[]{"0.1", "0.05"}) state.addOrder(seller.uid, "ethusdt", "SELL", 1, eth.last, new BigDecimal(volume)).status = 1;
        // An earlier deal of 0.7 ETH between a buy of the user and a sell of the seller, which the
        // K-line screen shows as "0.7000".
        state.addTrade("ethusdt", "SELL", eth.last, new BigDecimal("0.7"), state.addOrder(uid, "ethusdt", "BUY", 1, eth.last, new BigDecimal("0.7")),
                state.addOrder(seller.uid, "ethusdt", "SELL", 1, eth.last, new BigDecimal("0.7")));
        RouteNavigator.openKline("ethusdt", "bibi");
        View deals = Steps.opened(MarketDetail4Activity.class).findViewById(R.id.ll_dealt_record);
        await(() -> Steps.withText(deals, "0.7000") != null);

        PublicInfoDataService.getInstance().setCurrentSymbol("ethusdt");
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_trade).performClick();
        com.selvolio.chainup.new_version.view.depth.TradeView form = main.findViewById(R.id.trade_view);
        // The form's available money turns positive only once the user's balance has loaded.
        await(() -> new BigDecimal(form.getCanUseMoney()).signum() > 0);
        form.findViewById(R.id.tv_trade_type).performClick();
        // The order types are listed in the sheet the form opens.
        RecyclerView types = Steps.sheet(main).findViewById(R.id.recycler_view);
        await(() -> Steps.row(types, "Market") != null);
        Steps.row(types, "Market").performClick();
        // A market buy is sized in USDT: spend is the last price times 0.15, exactly what both
        // asks cost together. If the last price were 2000, spend would be 300. Both balances are
        // read before the order.
        BigDecimal spend = eth.last.multiply(new BigDecimal("0.15")), usdt = state.balance(uid, "USDT"), held = state.balance(uid, "ETH");
        ((EditText) form.findViewById(R.id.et_trade_sum)).setText(spend.stripTrailingZeros().toPlainString());
        form.findViewById(R.id.ytb_buy_sell).performClick();
        await(() -> state.balance(uid, "ETH").compareTo(held) > 0);
        // USDT must drop by exactly spend and ETH must rise by exactly 0.15, so both asks were
        // filled in full.
        assertEquals(0, usdt.subtract(spend).compareTo(state.balance(uid, "USDT")));
        assertEquals(0, held.add(new BigDecimal("0.15")).compareTo(state.balance(uid, "ETH")));

        // Its two deals show on the K-line screen, each once, also after the next pushes.
        await(() -> Steps.withText(deals, "0.0500") != null);
        // About 100 rounds of idling with 30 ms pauses give later pushes time to arrive, so a deal
        // added twice would show twice.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(1, shown(deals, "0.1000"));
        assertEquals(1, shown(deals, "0.0500"));
    }

    /** The dialog on the screen whose content holds this text, or null. */
    private static View dialog(NewMainActivity main, String part) {
        // Each top-level fragment that is a TDialog with a created view is checked; the match is a
        // substring of its tv_content text, and the dialog's root view is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View content = f instanceof com.timmy.tdialog.TDialog && f.getView() != null ? f.getView().findViewById(R.id.tv_content) : null;
            if (content instanceof TextView && ((TextView) content).getText().toString().contains(part)) return f.getView();
        }
        return null;
    }

    @Test
    public void theSpotPagesEtfTradeLimitCancelAllAndOverchargeWorkOnTheServersPair() throws Exception {
        ExchangeServer server = Steps.synced();
        State state = server.state;
        String uid = state.users.get("demo@example.com").uid;
        State.Market pair = state.markets.get("ethbtc");
        // Two open buys of the pair, 2 ETH bought today from another user, 0.2 ETH owed back.
        List<State.Order> open = new ArrayList<>();
        // Two open buys of 1 ETH at 0.04 and 0.041 BTC; each debits its price in BTC, the cost of
        // 1 ETH.
        for (String price : new String[]{"0.04", "0.041"}) {
            State.Order o = state.addOrder(uid, "ethbtc", "BUY", 1, new BigDecimal(price), BigDecimal.ONE);
            o.status = 1;
            state.credit(uid, "BTC", o.price.negate());
            open.add(o);
        }
        State.User seller = state.addUser("seller" + System.nanoTime() + "@example.com", "Seller1234", "seller");
        // A deal of 2 ETH at the last price between a buy of the user and a sell of the seller.
        state.addTrade("ethbtc", "BUY", pair.last, new BigDecimal("2"), state.addOrder(uid, "ethbtc", "BUY", 1, pair.last, new BigDecimal("2")),
                state.addOrder(seller.uid, "ethbtc", "SELL", 1, pair.last, new BigDecimal("2")));
        // The server records that the user owes 0.2 back.
        state.overcharged.put(uid, new BigDecimal("0.2"));
        // The ETH balance is read before the repayment so the drop of 0.2 can be checked.
        BigDecimal eth = state.balance(uid, "ETH");
        PublicInfoDataService.getInstance().setCurrentSymbol("ethbtc");
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_trade).performClick();

        // The ETF pair shows its net value, the market's price.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_etf).getVisibility());
        // The ETF net value is shown as "0.052380".
        await(() -> "0.052380".contentEquals(((TextView) main.findViewById(R.id.tv_etf_price)).getText()));
        // The trade-limit dialog tells what is left of the day's limits.
        await(() -> dialog(main, "daily buy limit 8") != null);
        // The limit dialog, found by its buy limit, must also name the sell limit.
        assertTrue(Steps.text(dialog(main, "daily buy limit 8"), R.id.tv_content).contains("daily sell limit 10"));
        // The ETF statement's FAQ button opens the FAQ page.
        await(() -> dialog(main, "Read its FAQ") != null);
        TextView faq = dialog(main, "Read its FAQ").findViewById(R.id.tv_confirm_btn);
        assertEquals("FAQ", faq.getText().toString());
        faq.performClick();
        // The FAQ button opens the web screen with a URL ending in "/etfAct/faq".
        assertTrue(Steps.opened(ItemDetailActivity.class).getIntent().getStringExtra("web_url").endsWith("/etfAct/faq"));

        // Cancel-all cancels both open orders on the server.
        await(() -> main.findViewById(R.id.tv_cancel_all).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_cancel_all).performClick();
        // The confirmation counts the two seeded open orders.
        await(() -> dialog(main, "Cancel 2 open orders?") != null);
        Steps.confirmDialog(main);
        // Both seeded orders must reach status 4 on the server.
        await(() -> open.stream().allMatch(o -> o.status == 4));

        // The overcharge tab shows what is owed and repays it from the user's ETH.
        main.findViewById(R.id.tv_overcharge_tab).performClick();
        // The amount owed shows as "0.2000ETH".
        await(() -> "0.2000ETH".contentEquals(((TextView) main.findViewById(R.id.tv_overcharge_balance)).getText()));
        main.findViewById(R.id.btn_overcharge_repay).performClick();
        // Repaying removes the user's entry from the server's overcharged map.
        await(() -> state.overcharged.get(uid) == null);
        assertEquals(0, eth.subtract(new BigDecimal("0.2")).compareTo(state.balance(uid, "ETH")));
        main.findViewById(R.id.tv_buy_tab).performClick();
    }

    /** The balances shown in the tab's total and in its account pages' headers. */
    private static List<String> balances(View view, List<String> found) {
        // Every view with id tv_total_balance adds its text, in depth-first order; the tab's title
        // and each account page's header use that id.
        if (view.getId() == R.id.tv_total_balance) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) balances(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void theAssetsTabShowsTheSpotAccountsBalanceFromTheServer() throws Exception {
        Steps.synced();
        // An empty JSON object is saved as the cached user assets before the screen opens.
        com.selvolio.chainup.manager.MarketManager.UserAssetCacheManager.getInstance().saveUserAssets(new JSONObject());
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_assets).performClick();
        // The spot page's header shows the spot account's total (the demo user's coins in BTC).
        await(() -> balances(main.getWindow().getDecorView(), new ArrayList<>()).stream()
                .anyMatch(b -> b.matches("[0-9.,]+") && new BigDecimal(b.replace(",", "")).signum() > 0));
        await(() -> usdt(main) != null);
        // The USDT row's locked and total amounts before any order.
        BigDecimal[] before = usdt(main);

        // An open buy locks its cost: the tab's spot account shows it locked and still in the total, until it is cancelled.
        String[] order = new String[1];
        FinanceRepository orders = new FinanceRepository();
        // A buy of 1 BTC at 1000 USDT locks 1000 USDT.
        orders.createOrder("BUY", 1, "1", "1000", "btcusdt", false, false, new JsonResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The new order's id comes from data.order_id and is needed to cancel it.
                order[0] = json.optJSONObject("data").optString("order_id");
            }
        });
        await(() -> order[0] != null);
        // The screen is closed and reopened so the assets tab loads the balances again.
        NewMainActivity locked = reopened();
        // Locked rises by exactly 1000 while the total stays the same, since locked funds still
        // count in the total.
        await(() -> usdt(locked) != null && usdt(locked)[0].compareTo(before[0].add(new BigDecimal("1000"))) == 0);
        assertEquals(0, before[1].compareTo(usdt(locked)[1]));
        boolean[] cancelled = new boolean[1];
        orders.cancelOrder(order[0], "btcusdt", false, new JsonResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                cancelled[0] = true;
            }
        });
        await(() -> cancelled[0]);
        NewMainActivity unlocked = reopened();
        // After the cancel, locked is back to its value before the order, and the total is still
        // unchanged.
        await(() -> usdt(unlocked) != null && usdt(unlocked)[0].compareTo(before[0]) == 0);
        assertEquals(0, before[1].compareTo(usdt(unlocked)[1]));
    }

    /** A new main screen on its assets tab. */
    private static NewMainActivity reopened() {
        // All screens are closed first, so the new main screen is the only one.
        Steps.closeScreens();
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_assets).performClick();
        return main;
    }

    /** USDT's locked and total amounts as the tab's spot page shows them in its row, null before the row shows. */
    private static BigDecimal[] usdt(NewMainActivity main) {
        // The assets tab's fragment is tagged "tab3"; its first child page is the spot page.
        List<Fragment> pages = main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().getFragments();
        // The coins list is child 1 of the spot page root's first child; null when there are no
        // pages yet or no USDT row.
        View row = pages.isEmpty() ? null : Steps.row((ViewGroup) ((ViewGroup) ((ViewGroup) pages.get(0).getView()).getChildAt(0)).getChildAt(1), "USDT");
        return row == null ? null : new BigDecimal[]{amount(row, R.id.tv_lock_amount), amount(row, R.id.tv_total_amount)};
    }

    /** The amount that the row's field shows after its label. */
    private static BigDecimal amount(View row, int id) {
        // The greedy pattern drops everything up to the last space, so "Locked 1000.5" gives
        // 1000.5.
        return new BigDecimal(Steps.text(row, id).replaceAll(".* ", ""));
    }

    @Test
    public void theSpotPageCountsDownToTheOpeningOfAPairThatOpensLater() throws Exception {
        Steps.synced();
        PublicInfoDataService.getInstance().setCurrentSymbol("ethbtc");
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_trade).performClick();
        // ETH/BTC opens two hours after the server started; its order button counts down instead.
        await(() -> main.findViewById(R.id.ytb_buy_sell) != null
                && ((TextView) main.findViewById(R.id.ytb_buy_sell)).getText().toString().matches("Opens in 0[01]:[0-5][0-9]:[0-5][0-9]"));
        assertEquals(false, ((com.selvolio.chainup.new_version.view.CommonlyUsedButton) main.findViewById(R.id.ytb_buy_sell)).isEnable());
    }

    /** The title's total, once its count-up has ended. */
    private static BigDecimal total(View assets) {
        // One second of main-looper time lets the count-up finish; a text that is not digits and
        // dots, such as a masked one, gives zero.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String shown = ((TextView) assets.findViewById(R.id.tv_total_balance)).getText().toString();
        return shown.matches("[0-9.]+") ? new BigDecimal(shown) : BigDecimal.ZERO;
    }

    @Test
    public void theAssetsTabFollowsAnOrderMasksEveryAmountAndSearchesTheCoins() throws Exception {
        ExchangeServer server = Steps.synced();
        String uid = server.state.users.get("demo@example.com").uid;
        // A zero LTC balance lists LTC as a coin that is present but empty.
        server.state.credit(uid, "LTC", BigDecimal.ZERO);
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_assets).performClick();
        Fragment assets = main.getSupportFragmentManager().findFragmentByTag("tab3");
        await(() -> total(assets.getView()).signum() > 0);
        BigDecimal before = total(assets.getView());
        // Every account page gets its own balance.
        List<AssetLiveDataHolder> pages = new ArrayList<>();
        for (Fragment page : assets.getChildFragmentManager().getFragments()) {
            // Pages whose "type" argument is "contract" are left out; the other four each hold a
            // balance.
            if (!"contract".equals(page.getArguments().getString("type"))) pages.add((AssetLiveDataHolder) page);
        }
        assertEquals(4, pages.size());
        // The first tv_total_balance on each page must be a plain number.
        await(() -> pages.stream().allMatch(p -> balances(p.getView(), new ArrayList<>()).get(0).matches("[0-9.]+")));

        // An order locks 1000 USDT; back on the tab, the total is what the server now holds.
        server.state.credit(uid, "USDT", new BigDecimal("-1000"));
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_assets).performClick();
        await(() -> total(assets.getView()).signum() > 0 && total(assets.getView()).compareTo(before) < 0);
        // The 1000 USDT is credited back for the steps that follow.
        server.state.credit(uid, "USDT", new BigDecimal("1000"));

        // The spot page's coins: searched by name, the empty ones hidden.
        View spotPage = pages.get(0).getView();
        // The spot page's coins list is child 1 of the page root's first child.
        RecyclerView spot = (RecyclerView) ((ViewGroup) ((ViewGroup) spotPage).getChildAt(0)).getChildAt(1);
        await(() -> Steps.row(spot, "LTC") != null && Steps.row(spot, "BTC") != null);
        ((EditText) spotPage.findViewById(R.id.et_key)).setText("bt");
        // The search "bt" keeps BTC and hides ETH.
        await(() -> Steps.row(spot, "ETH") == null && Steps.row(spot, "BTC") != null);
        // After the checkbox is clicked, LTC, the empty coin, is hidden and ETH shows again.
        spotPage.findViewById(R.id.checkbox_show_all_coin).performClick();
        await(() -> Steps.row(spot, "LTC") == null && Steps.row(spot, "ETH") != null);
        // The zero LTC balance is removed from the server.
        server.state.balancesOf(uid).remove("LTC");

        // The eye masks the title and every page.
        main.findViewById(R.id.iv_eye).performClick();
        List<String> shown = balances(main.getWindow().getDecorView(), new ArrayList<>());
        // Six balance fields are expected after the eye is clicked, each starting with "****"; the
        // assert message lists them.
        assertEquals(6, shown.size());
        assertTrue(shown.toString(), shown.stream().allMatch(b -> b.startsWith("****")));
    }

    @Test
    public void theAssetsPageOfItsOwnOpensOnTheOtcAccount() throws Exception {
        Steps.synced();
        Bundle otc = new Bundle();
        // assetTabType 1 must open the page titled with the OTC string.
        otc.putInt("assetTabType", 1);
        RouteNavigator.navigate("/asset/NewVersionMyAssetActivity", otc);
        NewVersionMyAssetActivity page = Steps.opened(NewVersionMyAssetActivity.class);
        ViewPager accounts = page.findViewById(R.id.vp_asset);
        assertEquals(page.getString(R.string.mainTab_text_otc), accounts.getAdapter().getPageTitle(accounts.getCurrentItem()));
    }

    @Test
    public void theMainScreenRecreatedKeepsOneCopyOfEachTabAndOfEachTradePage() throws Exception {
        Steps.synced();
        // Observer and listener counts before any main screen exists, compared once the screens
        // are closed.
        List<Integer> handlers = handlers();
        ActivityController<NewMainActivity> screen = Steps.keep(Robolectric.buildActivity(NewMainActivity.class).setup());
        screen.get().findViewById(R.id.tab_market).performClick();
        Fragment market = screen.get().getSupportFragmentManager().findFragmentByTag("tab1");
        // The market tab is created and has its child fragments before the trade tab is opened.
        await(() -> !market.getChildFragmentManager().getFragments().isEmpty());
        screen.get().findViewById(R.id.tab_trade).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NewMainActivity main = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Home, market and trade were shown before recreation, so three tab views sit in the
        // content frame, and the home tab, tagged "tab0", is visible.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.fl_main_content)).getChildCount());
        assertEquals(View.VISIBLE, main.getSupportFragmentManager().findFragmentByTag("tab0").getView().getVisibility());
        main.findViewById(R.id.tab_trade).performClick();
        Fragment trade = main.getSupportFragmentManager().findFragmentByTag("tab2");
        // The trade tab holds a single page view, not one per creation.
        assertEquals(1, ((ViewGroup) trade.getView().findViewById(R.id.fl_trade_content)).getChildCount());
        // Closed, neither copy of the trade page keeps handling messages or order books.
        Steps.closeScreens();
        assertEquals(handlers, handlers());
    }

    /** How many observers MessageLiveData holds, and how many listeners the order book's DepthDataManager holds. */
    private static List<Integer> handlers() throws Exception {
        // getLiveData is a private static method of MessageLiveData, so it is invoked with a null
        // receiver after setAccessible.
        java.lang.reflect.Method live = com.selvolio.chainup.event.MessageLiveData.class.getDeclaredMethod("getLiveData");
        live.setAccessible(true);
        return java.util.Arrays.asList(size(androidx.lifecycle.LiveData.class, "mObservers", live.invoke(null)), size(
                com.selvolio.chainup.new_version.view.depth.DepthDataManager.class, "listeners",
                com.selvolio.chainup.new_version.view.depth.DepthDataManager.Companion.getInstance()));
    }

    private static int size(Class<?> type, String name, Object owner) throws Exception {
        // The field is read from the given declared type, not the owner's runtime class. size() is
        // then called on the held object, so any collection or map with a public size() works.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object held = field.get(owner);
        return (Integer) held.getClass().getMethod("size").invoke(held);
    }
}
