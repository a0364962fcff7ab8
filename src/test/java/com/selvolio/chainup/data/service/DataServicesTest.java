/*
 * Writes through the getInstance singletons and MarketDataStore, then builds fresh instances with
 * new and checks that they read back the same values. This only passes if saving reaches storage
 * rather than just the singleton's fields. The first test covers public info, the theme and the
 * symbol version. The second covers login info and favourite symbols.
 */
package com.selvolio.chainup.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvolio.chainup.data.store.MarketDataStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the start-up sync and the screens save is what new instances (a restarted app) answer. */
@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {

    @Test
    public void publicInfoAndSymbolsOutliveTheInstance() throws Exception {
        JSONObject info = new JSONObject("{otcOpen:1,leverOpen:0,symbolVersion:'7',coinList:{BTC:{name:'BTC'}}}");
        PublicInfoDataService.getInstance().savePublicInfo(info);
        PublicInfoDataService.getInstance().setThemeMode(1);
        // This same info reports true here but false on the fresh instance below, after
        // saveSymbols; a different version, 8, reports true again.
        assertTrue(PublicInfoDataService.getInstance().needsSymbolUpdate(info));
        MarketDataStore.getInstance().saveSymbols(new JSONObject(
                "{market:[{name:'USDT',children:[{symbol:'btcusdt',name:'BTC/USDT'}]}]}"));

        PublicInfoDataService restarted = new PublicInfoDataService();
        // otcOpen 1 reads as enabled and leverOpen 0 as disabled.
        assertTrue(restarted.isOtcEnabled(null));
        assertFalse(restarted.isLeverEnabled(null));
        assertEquals("BTC", restarted.getCoinsJson(null).optJSONObject("BTC").optString("name"));
        assertEquals(1, restarted.getThemeMode());
        // The one market group saved through MarketDataStore is what getMarketList returns.
        assertEquals(1, restarted.getMarketList(null).length());
        assertFalse(restarted.needsSymbolUpdate(info));
        assertTrue(restarted.needsSymbolUpdate(new JSONObject("{symbolVersion:'8'}")));
    }

    @Test
    public void loginAndFavouritesOutliveTheInstance() throws Exception {
        MarketDataStore.getInstance().saveSymbols(new JSONObject("{market:[{children:[{symbol:'ethusdt'}]}]}"));
        UserDataService.getInstance().setUserInfo(new JSONObject("{token:'t1',id:'42'}"));
        // The second call carries no token, yet the token from the first call is still read back
        // below, so user info is merged rather than replaced.
        UserDataService.getInstance().setUserInfo(new JSONObject("{id:'42',nickname:'ann'}"));
        LikeDataService.getInstance().saveSymbol("ethusdt");
        LikeDataService.getInstance().saveSymbol("ethusdt");
        LikeDataService.getInstance().saveSymbol("gone");

        UserDataService user = new UserDataService();
        assertTrue(user.isLoggedIn());
        assertEquals("t1", user.getToken());
        assertEquals("ann", user.getNickName());
        LikeDataService likes = new LikeDataService();
        // Three saves, one of them a duplicate and one a symbol missing from the saved market
        // tree, leave two entries.
        assertEquals(2, likes.getSymbols().length());
        assertEquals("ethusdt", likes.getLikeList(false, false).get(0).optString("symbol"));
        assertEquals(0, likes.removeSymbol("ethusdt").size());

        // clearLoginState has to reach storage, because a new instance built afterwards reads as
        // logged out.
        user.clearLoginState();
        assertFalse(new UserDataService().isLoggedIn());
    }
}
