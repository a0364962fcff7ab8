/*
 * Saves a small market tree to MarketDataStore and rebuilds MarketCache from it with refresh. It
 * then checks each lookup: detail by symbol or contract key, symbol and display name by pair name,
 * search by display name, tag, coin-to-symbol, and visibility filtering. Saving an empty tree and
 * refreshing again shows that old entries are dropped.
 */
package com.selvolio.chainup.new_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvolio.chainup.data.store.MarketDataStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The market lookups over the stored market tree, rebuilt by refresh. */
@RunWith(RobolectricTestRunner.class)
public class MarketCacheTest {
    private static final MarketCache.Companion cache = MarketCache.Companion;

    @Test
    public void lookupsFollowTheTreesLevelsNamesAndVisibility() throws Exception {
        // The USDT spot leaf holds btcusdt (shown, displayed as XBT/USDT, tagged HOT) and ethusdt
        // (hidden, with an empty showName). The Zones level is not a leaf, so its btcusdt swap is
        // reached only through its nested Swap leaf.
        MarketDataStore.getInstance().saveSymbols(new JSONObject("{market:["
                + "{biz_name:'USDT',biz_type:'spot',isLastLevel:1,children:["
                + " {symbol:'btcusdt',name:'BTC/USDT',showName:'XBT/USDT',isShow:1,symbolTag:'HOT'},"
                + " {symbol:'ethusdt',name:'ETH/USDT',showName:'',isShow:0}]},"
                + "{biz_name:'Zones',isLastLevel:0,children:["
                + " {biz_name:'Swap',biz_type:'contract',isLastLevel:1,children:["
                + "  {symbol:'btcusdt',contractType:'swap',name:'BTC-USDT',showName:'BTC swap',isShow:1}]}]}]}"));
        // Lookups read the cache and not the store, so refresh must follow each save.
        cache.refresh();

        assertEquals("XBT/USDT", cache.getMarketDetail("btcusdt").optString("showName"));
        // Contracts are keyed by "<contractType>-<symbol>", so they leave the spot entry alone.
        assertEquals("contract", cache.getMarketDetail("swap-btcusdt").optString("biz_type"));
        assertEquals("btcusdt", cache.getSymbol("BTC/USDT"));
        // An unknown pair name is returned unchanged as its own symbol.
        assertEquals("unknown", cache.getSymbol("unknown"));
        assertEquals("XBT/USDT", cache.getShowName("BTC/USDT"));
        // The search key is the display name XBT/USDT, lowercased and without its slash.
        assertEquals("btcusdt", cache.findSymbolByShowName("xbtusdt"));
        assertEquals("HOT", cache.getCoinTag("BTC/USDT", false));
        assertEquals("btcusdt", cache.getSymbolForCoin("BTC"));

        // Only shown symbols pass, under their display name.
        ArrayList<JSONObject> shown = cache.filterMarketList(new JSONArray("[{symbol:'ethusdt'},{symbol:'btcusdt'}]"));
        // ethusdt is dropped because its isShow is 0, and btcusdt's name is replaced with its
        // display name.
        assertEquals(1, shown.size());
        assertEquals("XBT/USDT", shown.get(0).optString("name"));

        MarketDataStore.getInstance().saveSymbols(new JSONObject("{market:[]}"));
        cache.refresh();
        assertNull(cache.getMarketDetail("btcusdt"));
        // With no markets, the filter returns null rather than an empty list.
        assertNull(cache.filterMarketList(new JSONArray("[{symbol:'btcusdt'}]")));
    }
}
