/*
 * Runs the futures SDK under Robolectric against ExchangeServer and checks four paths: binding a
 * user loads klines, tickers, accounts and positions; a depth subscription fills DepthCache and
 * its listener goes away with its screen; an order on the server reaches ContractRepository; a
 * failed request ends as a row in the log database. Orders are put straight into the server's
 * FuturesState. Results arrive asynchronously, so conditions are handed to await before the
 * asserts.
 */
package app.contract;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.common.sdk.service.DatabaseService;
import com.selvolio.chainup.new_version.Steps;
import com.ralnodor.sdk.impl.ContractDepthListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.core.db.LogDatabaseHolder;
import app.core.lifecycle.LogCallback;
import app.futures.model.CloudConfig;
import app.futures.model.DepthLevel;
import app.futures.model.Order;
import app.kline.cache.ContractEventBus;
import app.kline.cache.DepthCache;
import stub.server.ExchangeServer;
import stub.server.FuturesState;

/**
 * The futures SDK as the app starts it (SdkInitializer from the Application), against the
 * stand-in server: a screen started brings the app to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesSdkTest {

    private ActivityController<ComponentActivity> screen;

    @Before
    public void setUp() throws Exception {
        ExchangeServer.startOnce();
        // The set-up activity brings the app to the foreground and later serves as the lifecycle
        // owner for depth observers; Steps.keep registers it so closeScreens can end it.
        screen = Steps.keep(Robolectric.buildActivity(ComponentActivity.class).setup());
    }

    @After
    public void closeScreens() {
        Steps.closeScreens();
    }

    @Test
    public void bindingAUserLoadsInstrumentsTickersAndTheUsersAccounts() throws Exception {
        // Clearing cached klines and tickers and logging out first means the counts of two below
        // can only come from this bind, not from an earlier test.
        ContractManager.instance.setKlines(new ArrayList<>());
        ContractManager.instance.setTickers(new ArrayList<>());
        ContractSdk.instance.logout();
        bindDemoUser();
        // Waits until two klines and two tickers are cached, a USDT account exists and instrument
        // 1 has at least one position.
        await(() -> ContractManager.instance.getKlineCount() == 2 && ContractManager.instance.getTickerCount() == 2
                && ContractRepository.INSTANCE.findAccount("USDT") != null
                && !ContractRepository.INSTANCE.getPositions(1, false).isEmpty());
        assertEquals("42000.0", ContractManager.instance.getTicker(1).toJson().optString("last_px"));
        assertEquals("10000", ContractRepository.INSTANCE.findAccount("USDT").toJson().optString("cash_vol"));
    }

    @Test
    public void anOrderBookFillsFromTheSocketAndItsListenerLeavesWithItsScreen() throws Exception {
        // A 7-lot order at 2199.10 on instrument 2 goes into the server first, so it is part of
        // the book the socket sends; the book keys it as 219910.
        placeOrder(2, 1, "2199.10", 7);
        List<Integer> updates = new ArrayList<>();
        ContractDepthListener listener = new ContractDepthListener() {
        };
        // bind ties the listener to the screen's lifecycle, which is what removes it when the
        // screen is destroyed below.
        listener.bind(screen.get());
        listener.getDepthLiveData().observe(screen.get(), updates::add);
        ContractEventBus.INSTANCE.getDepthListeners().add(listener);
        ContractManager.instance.subscribeOrderBook(2, false);
        DepthCache book = DepthCache.HOLDER.getInstance();
        await(() -> book.getAsks().size() == 5 && book.getBids().containsKey(219910L) && !updates.isEmpty());
        DepthLevel level = book.getBids().get(219910L);
        assertEquals(7, level.toJson().optInt("vol"));
        // The last value observed equals the subscribed instrument, 2.
        assertEquals(Integer.valueOf(2), updates.get(updates.size() - 1));

        // Driving the screen to destroy is what triggers all three cleanups checked next.
        screen.pause().stop().destroy();
        assertFalse(ContractEventBus.INSTANCE.getDepthListeners().contains(listener));
        assertFalse(listener.getDepthLiveData().hasObservers());
        assertTrue(book.getBids().isEmpty());
    }

    @Test
    public void anOrderOnTheServerReachesTheRepository() throws Exception {
        bindDemoUser();
        long oid = placeOrder(1, 1, "41000.0", 3);
        ContractRepository.INSTANCE.getOrders(1, true);
        await(() -> {
            for (Order order : ContractRepository.INSTANCE.getOrders(1, false)) {
                if (order.getOid() == oid) return true;
            }
            return false;
        });
        assertEquals(oid, ContractRepository.INSTANCE.getOrders(1, false).get(0).getOid());
    }

    @Test
    public void aFailedRequestLeavesARowInTheLogDatabase() throws Exception {
        bindDemoUser();
        String[] error = new String[1];
        // Instrument 99 makes the server answer INSTRUMENT_NOT_EXIST, and the failure is expected
        // to start a service.
        ContractRepository.INSTANCE.loadOrders(99, 3, 0, 0, new LogCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> entity) {
            }

            @Override
            public void onError(String code, String message) {
                error[0] = code;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started services, so the test waits for one and then creates
        // and starts DatabaseService itself with that intent.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("INSTRUMENT_NOT_EXIST", error[0]);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DatabaseService.class, started).create().startCommand(0, 1);
        // The row is looked up by the exact request URL, so the query must match what
        // loadOrders(99, 3, 0, 0) sends: instrument 99, offset 0, size 0, status 3.
        String url = "http://127.0.0.1:" + stub.server.ExchangeServer.HTTP_PORT + "/futures/userOrders?instrumentID=99&offset=0&size=0&status=3";
        // Room reads off the main thread.
        await(() -> CompletableFuture.supplyAsync(() -> LogDatabaseHolder.INSTANCE.getLogDao().findByUrl(url)).join() != null);
    }

    private static void bindDemoUser() {
        CloudConfig user = new CloudConfig();
        user.setUserId(FuturesState.DEMO_UID);
        ContractSdk.instance.bindUser(user);
    }

    /** A limit order of the demo user, put into the futures market's state. */
    private static long placeOrder(int instrument, int side, String px, int qty) throws Exception {
        FuturesState futures = ExchangeServer.startOnce().futures.state;
        // The order is added while holding the state's lock, so other code locking the same
        // FuturesState does not read it halfway through an insert.
        synchronized (futures) {
            return futures.addOrder(FuturesState.DEMO_UID, instrument, side, 1, new BigDecimal(px), qty, false).oid;
        }
    }
}
