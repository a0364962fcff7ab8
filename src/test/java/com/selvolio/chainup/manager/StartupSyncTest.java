package com.selvolio.chainup.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvolio.chainup.contracthelper.ContractUtil;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.store.MarketDataStore;
import com.selvolio.chainup.new_market.MarketCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The start-up sync against the stand-in server: config, symbols and contract config saved, and
 * the market lookups built from them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {

    /** Runs the main looper (where the replies are handed on) until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void syncFillsTheDataServicesAndTheMarketCacheFromTheServer() throws Exception {
        stub.server.ExchangeServer.startOnce();
        NDataInitService service = Robolectric.buildService(NDataInitService.class).create().get();
        service.onHandleWork(new Intent());

        await(() -> !MarketCache.Companion.getExchangeSymbol("ETH/BTC").isEmpty() && ContractUtil.findContractById(1) != null);
        assertEquals("ethbtc", MarketCache.Companion.getExchangeSymbol("ETH/BTC"));
        assertTrue(PublicInfoDataService.getInstance().getCoinsJson(null).has("BTC"));
        assertNotNull(MarketDataStore.getInstance().findSymbol("btcusdt"));
        assertEquals(PublicInfoDataService.getInstance().getPublicInfo(null).optString("symbolVersion"),
                MarketDataStore.getInstance().getSymbolVersion());
    }
}
