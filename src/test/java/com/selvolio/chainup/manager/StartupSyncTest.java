/*
 * Runs the start-up sync through Steps.sync. It then checks that the public info, the stored
 * symbols, the contract list and MarketCache were all filled from ExchangeServer's replies.
 */
package com.selvolio.chainup.manager;

import static com.selvolio.chainup.new_version.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvolio.chainup.contracthelper.ContractUtil;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.store.MarketDataStore;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start-up sync against the stand-in server: config, symbols and contract config saved, and
 * the market lookups built from them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {

    @Test
    public void syncFillsTheDataServicesAndTheMarketCacheFromTheServer() throws Exception {
        Steps.sync();
        // Steps.sync waits only for public info, the btcusdt symbol and its market detail, so the
        // contract config must be awaited separately.
        await(() -> ContractUtil.findContractById(1) != null);
        assertEquals("ethbtc", MarketCache.Companion.getExchangeSymbol("ETH/BTC"));
        assertTrue(PublicInfoDataService.getInstance().getCoinsJson(null).has("BTC"));
        assertNotNull(MarketDataStore.getInstance().findSymbol("btcusdt"));
        // The symbol version kept by the market store must match the one in the saved public info.
        assertEquals(PublicInfoDataService.getInstance().getPublicInfo(null).optString("symbolVersion"),
                MarketDataStore.getInstance().getSymbolVersion());
    }
}
