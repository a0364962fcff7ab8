/*
 * Exercises the grid strategy screens against the ExchangeServer, each test with a newly made user
 * who holds 1 BTC and is logged in by the same token on the server and in UserDataService.
 * Strategies are created, confirmed and moved on by posting straight to GeneralApi, shifting the
 * ethbtc market's last price between calls. The screens are then opened by route and their views
 * read. The ethbtc last price is saved before each test and restored after it, because the market
 * lives in server state shared by every test. One test drives ExchangeChannelHandler as a Flutter
 * call would, and one reads the grid income on the market tab's grid page.
 */
package com.selvolio.chainup.grid;

import static com.selvolio.chainup.new_version.Steps.await;
import static com.selvolio.chainup.new_version.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.google.android.material.tabs.TabLayout;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.event.MessageLiveData;
import com.selvolio.chainup.flutter.ExchangeChannelHandler;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.grid.activity.GridTradeHistoryActivity;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_market.MarketFragment;
import com.selvolio.chainup.new_market.NewMarketListFragment;
import com.selvolio.chainup.new_version.Steps;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.selvolio.chainup.grid.activity.GridTradeRecordActivity;
import com.selvolio.chainup.grid.activity.GridTradeShareActivity;
import com.selvolio.chainup.grid.bean.TradeGridBean;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.sign.request.FinanceRepository;
import com.google.gson.Gson;
import com.selvolio.chainup.net.request.ApiRequestBuilder;
import com.selvolio.chainup.network.ApiClient;
import com.selvolio.chainup.sign.api.GeneralApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.schedulers.Schedulers;
import stub.server.ExchangeServer;
import stub.server.State;

/** Grid strategies on ETH/BTC: the history, a strategy's record in tabs, stopping it, its share poster; Flutter's route to the grid page. */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {
    private ExchangeServer server;
    private State.Market market;
    /**
     * The ethbtc last price at setup, written back after each test because runningGrid and the
     * stop test move it.
     */
    private BigDecimal price;
    private String token;

    @Before
    public void signIn() throws Exception {
        Steps.routeFromThisApp();
        server = ExchangeServer.startOnce();
        market = server.state.markets.get("ethbtc");
        price = market.last;
        // nanoTime makes every account name new, since startOnce reuses one server whose users
        // stay from test to test.
        State.User user = server.state.addUser("grid" + System.nanoTime() + "@example.com", "Grid1234", "grid");
        server.state.credit(user.uid, "BTC", BigDecimal.ONE);
        token = server.state.login(user.account, "Grid1234").token;
        // The app gets the same token so that its own requests go out as this user.
        UserDataService.getInstance().setUserInfo(new JSONObject().put("token", token));
    }

    @After
    public void restorePrice() {
        market.last = price;
        Steps.closeScreens();
    }

    /** The app synced with the server's config and market tree (through the demo user's sign-in), the grid user signed in again. */
    private void syncedAsGridUser() throws Exception {
        Steps.synced();
        UserDataService.getInstance().setUserInfo(new JSONObject().put("token", token));
        // Waits until the synced market tree has filled MarketCache's grid pair list, which the
        // screens read.
        await(() -> !MarketCache.Companion.getGridList().isEmpty());
    }

    /**
     * Picks the GeneralApi call from the path: create, confirm, or the order list for anything
     * else. It runs the call on the io scheduler, blocks for the response and returns its data
     * object.
     */
    private static JSONObject post(String path, TreeMap<String, String> params) throws Exception {
        GeneralApi api = ApiClient.getInstance().createApiService(GeneralApi.class);
        okhttp3.RequestBody body = new ApiRequestBuilder().buildRequestBody(params);
        io.reactivex.Observable<okhttp3.ResponseBody> call = path.equals("create") ? api.createGrid(body)
                : path.equals("confirm") ? api.confirmGrid(body) : api.getGridOrderList(body);
        return new JSONObject(call.subscribeOn(Schedulers.io()).blockingFirst().string()).getJSONObject("data");
    }

    /** A strategy from 0.0500 to 0.0540 BTC in 4 grids with 0.1 BTC, that has sold twice after buying once. */
    private String runningGrid() throws Exception {
        // createBaseParams gives the common request parameters, and the strategy's fields are
        // added to them.
        TreeMap<String, String> params = new ApiRequestBuilder().createBaseParams();
        params.put("symbol", "ethbtc");
        params.put("priceMin", "0.05");
        params.put("priceMax", "0.054");
        params.put("count", "4");
        params.put("totalAmount", "0.1");
        TreeMap<String, String> confirm = new ApiRequestBuilder().createBaseParams();
        // Creating answers with a token, and confirming with that token starts the strategy and
        // returns its id.
        confirm.put("token", post("create", params).getString("token"));
        String id = post("confirm", confirm).getString("id");
        // A list request after each price move lets the server fill grid orders at that price:
        // first a fall to 0.0505, then a rise to 0.0535.
        for (String p : new String[]{"0.0505", "0.0535"}) {
            market.last = new BigDecimal(p);
            post("list", new ApiRequestBuilder().createBaseParams());
        }
        return id;
    }

    /** runningGrid, stopped through the app's repository. */
    private String stoppedGrid() throws Exception {
        String id = runningGrid();
        // A one-element array lets the callback set a flag that the lambda passed to await can
        // read.
        boolean[] stopped = new boolean[1];
        new FinanceRepository().cancelGridOrders(id, "ethbtc", new JsonResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                stopped[0] = true;
            }
        });
        await(() -> stopped[0]);
        return id;
    }

    private static View row(RecyclerView list, int index) {
        // Measuring with zero specs is UNSPECIFIED, and laying out 2000 pixels high creates enough
        // rows to read the one asked for.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(index);
    }

    @Test
    public void theHistoryListsStoppedStrategiesAndOpensTheirRecordAndPoster() throws Exception {
        String id = stoppedGrid();
        RouteNavigator.navigate("/main/GridTradeHistoryActivity", null);
        GridTradeHistoryActivity history = Steps.opened(GridTradeHistoryActivity.class);
        // This user's only strategy is the stopped one, so exactly one history row is expected.
        await(() -> history.getAdapter().getData().size() == 1);
        View row = row(history.findViewById(R.id.rv_history), 0);
        assertEquals("ETH/BTC", text(row, R.id.tv_coin_name));

        row.findViewById(R.id.iv_share).performClick();
        GridTradeShareActivity share = Steps.opened(GridTradeShareActivity.class);
        View poster = share.findViewById(R.id.fl_frame);
        // The poster has to show the same total profit as the history row it was opened from.
        assertEquals(history.getAdapter().getData().get(0).getTotalProfit(), text(poster, R.id.tv_profit_amount));

        row.findViewById(R.id.tv_desc).performClick();
        GridTradeRecordActivity record = Steps.opened(GridTradeRecordActivity.class);
        // The record screen is opened with the stopped strategy's id.
        assertEquals(id, record.orderId);
        // A stopped strategy's record has two tabs; the running one in the next test has at least
        // three until it is stopped.
        assertEquals(2, ((TabLayout) record.findViewById(R.id.tabs_order)).getTabCount());
    }

    @Test
    public void aRunningStrategysRecordCountsItsOrdersAndFillsAndStops() throws Exception {
        String id = runningGrid();
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("coin", "ETH/BTC");
        // The first order in the list, turned into TradeGridBean.OrderBean by Gson, is passed as
        // the bean extra along with id and coin.
        JSONObject order = post("list", new ApiRequestBuilder().createBaseParams()).getJSONArray("orders").getJSONObject(0);
        extras.putSerializable("bean", new Gson().fromJson(order.toString(), TradeGridBean.OrderBean.class));
        RouteNavigator.navigate("/main/GridTradeRecordActivity", extras);
        GridTradeRecordActivity record = Steps.opened(GridTradeRecordActivity.class);
        TabLayout tabs = record.findViewById(R.id.tabs_order);
        // After the fall and the rise: three buys below the price and one sell above it.
        await(() -> "Running(4)".contentEquals(tabs.getTabAt(1).getText()));
        await(() -> "Finished(2)".contentEquals(tabs.getTabAt(2).getText()));
        ((ViewPager) record.findViewById(R.id.vp_order)).setCurrentItem(2);
        // Idles so that the Finished page is in place before the stop button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // cub_confir1m starts the stop, and Steps.confirmDialog accepts the dialog it opens.
        record.findViewById(R.id.cub_confir1m).performClick();
        Steps.confirmDialog(record);
        await(() -> tabs.getTabCount() == 2);
        // Once the strategy has stopped, the stop button is hidden and the record drops to two
        // tabs.
        assertEquals(View.GONE, record.findViewById(R.id.cub_confir1m).getVisibility());
    }

    @Test
    public void flutterGridRouteShowsItsPairOnTheGridPage() throws Exception {
        Steps.sync();
        // On BTC/USDT, Flutter's page routes to the grid page of ETH/USDT.
        PublicInfoDataService.getInstance().setCurrentSymbol("btcusdt");
        NewMainActivity main = Steps.mainScreen();
        // Dart waits for the answer to its call.
        List<Object> answers = new ArrayList<>();
        // Calls the handler directly with the enter_page method; the symbol arrives upper case
        // with no slash, and the page has to show it as ETH/USDT.
        new ExchangeChannelHandler().onMethodCall(new MethodCall("enter_page", Map.of("route", "/grid/index", "symbol", "ETHUSDT")), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void notImplemented() {
            }
        });
        // The answer is posted, so it is only counted after the looper idles; exactly one answer
        // is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // The trade page at index 2 is the one whose symbol label is read.
        assertEquals("ETH/USDT", text(Steps.tradePage(main, 2).getView(), R.id.tv_symbol));
        // The trade tab opens on its last page, and new screens get the last pair event: leave neither to the next tests.
        main.findViewById(R.id.tv_trade_spot).performClick();
        MessageLiveData.clear();
    }

    @Test
    public void theMarketTabsGridPageShowsThePairsGridIncome() throws Exception {
        runningGrid();
        syncedAsGridUser();
        NewMainActivity main = Steps.mainScreen();
        main.findViewById(R.id.tab_market).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tab1 is the market tab's fragment, and page 1 of its pager is expected to be titled
        // Grid.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(ViewIds.viewPager);
        assertEquals("Grid", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment behind page 1 comes straight from the pager's adapter, so its data and
        // views can be read.
        NewMarketListFragment zone = (NewMarketListFragment) ((MarketFragment.MarketPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView rows = zone.getView().findViewById(ViewIds.rv);
        // ETH/BTC, the third pair, earned from the grids its strategy completed.
        assertEquals("ethbtc", zone.getAdapter().getData().get(2).getJsonObj().optString("symbol"));
        // Waits until the third row is bound and its rose column shows a positive percentage. A
        // minus sign fails the pattern and 0% fails the signum check, so the income has to be
        // above zero.
        await(() -> rows.findViewHolderForAdapterPosition(2) != null
                && text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.tv_rose).matches("[0-9.]+%")
                && new BigDecimal(text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.tv_rose).replace("%", "")).signum() > 0);
    }

    @Test
    public void theHistorysPairFilterOffersTheGridPairsAndAStoppedStrategysIncomeStaysAtItsStop() throws Exception {
        stoppedGrid();
        syncedAsGridUser();
        RouteNavigator.navigate("/main/GridTradeHistoryActivity", null);
        GridTradeHistoryActivity history = Steps.opened(GridTradeHistoryActivity.class);
        await(() -> history.getAdapter().getData().size() == 1);
        String income = history.getAdapter().getData().get(0).getTotalProfit();
        // Moving the price to 0.06, above the strategy's range, after the stop must leave the
        // stopped strategy's income as it was.
        market.last = new BigDecimal("0.06");
        // onRefresh reloads the list from the server, which is why the size is awaited again.
        history.onRefresh();
        await(() -> history.getAdapter().getData().size() == 1);
        assertEquals(income, history.getAdapter().getData().get(0).getTotalProfit());

        history.findViewById(R.id.tv_coin_filter).performClick();
        RecyclerView pairs = Steps.sheet(history).findViewById(R.id.recycler_view);
        // The filter sheet's pairs load asynchronously, so the test waits until ETH/BTC is among
        // them.
        await(() -> Steps.row(pairs, "ETH/BTC") != null);
        // Choosing BTC/USDT, where this user has no strategy, empties the list once the refresh
        // has ended.
        Steps.row(pairs, "BTC/USDT").performClick();
        SwipeRefreshLayout refresh = history.findViewById(R.id.swipe_refresh);
        await(() -> !refresh.isRefreshing() && history.getAdapter().getData().isEmpty());
        // The filter label is read through the window's decor view and has to show the chosen
        // pair.
        assertEquals("BTC/USDT", text(history.getWindow().getDecorView(), R.id.tv_coin_filter));
    }
}
