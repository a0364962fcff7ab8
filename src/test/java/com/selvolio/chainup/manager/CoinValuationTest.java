/*
 * Checks how coin precision, display names and fiat values are derived from the public info saved
 * before each test. Each test starts from one saved coin list and two locale rate tables, with
 * en_US selected. The first test checks a merged tick, a cut amount, a zh_CN value and percentage
 * changes. The second covers an unknown coin, a locale with no rate table, and a coin list saved
 * without rates.
 */
package com.selvolio.chainup.manager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.util.AmountFormatter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Coins and rates come from the saved public info; ticks and amounts are shown from them. */
@RunWith(RobolectricTestRunner.class)
public class CoinValuationTest {
    private static final CoinValuationManager.CoinFormatter formatter = CoinValuationManager.CoinFormatter;

    @Before
    public void savePublicInfo() throws Exception {
        // The rate tables give these numbers. en_US has sign $ and precision 2, with USDT at 1.5
        // and BTC at 60000. zh_CN has sign ¥ and precision 1, with only USDT at 7. The coin list
        // gives BTC a showPrecision of 4 and USDT one of 2, and only BTC has a showName.
        PublicInfoDataService.getInstance().savePublicInfo(new JSONObject("{coinList:{"
                + "BTC:{name:'BTC',showName:'Bitcoin',showPrecision:4},USDT:{name:'USDT',showPrecision:2}},"
                + "rate:{en_US:{sign:'$',precision:2,coins:{USDT:'1.5',BTC:'60000'}},"
                + "zh_CN:{sign:'¥',precision:1,coins:{USDT:'7'}}}}"));
        // The locale is reset here because tests switch it, to zh_CN and ko_KR, and it would
        // otherwise carry into the next test.
        MarketManager.UserAssetCacheManager.getInstance().setCurrencyLocale("en_US");
    }

    @Test
    public void tickIsValuedInTheChosenCurrencyAndAmountsCutToTheCoin() throws Exception {
        JSONObject row = new JSONObject("{symbol:'btcusdt',name:'BTC/USDT'}");
        // The row's symbol matches the channel's market_btcusdt_ticker, so this tick's close is
        // merged into the row and valued from USDT.
        new MarketTickMerger().mergeTickIntoList(Collections.singletonList(row),
                new JSONObject("{channel:'market_btcusdt_ticker',tick:{close:'100.019',rose:'0.0123'}}"), "USDT");
        // 100.019 × 1.5 = 150.0285, and precision 2 gives 150.02, so the value is cut rather than
        // rounded (rounding would give 150.03).
        assertEquals("$150.02", row.optString("rateResult"));
        // Cut to BTC's precision of 4, 1234.567891 becomes 1234.5678; rounding would give
        // 1234.5679.
        assertEquals("1,234.5678", AmountFormatter.instance.formatAmount("1234.567891", "BTC", true));

        MarketManager.UserAssetCacheManager.getInstance().setCurrencyLocale("zh_CN");
        // 2 × 7 = 14, shown with zh_CN's one decimal and sign.
        assertEquals("¥14.0", formatter.getRateResult("USDT", "2"));
        TextView rose = new TextView(RuntimeEnvironment.getApplication());
        // The rise is a fraction. 0.0123 becomes +1.23% and -0.05 becomes -5.00%, with two
        // decimals and a plus sign only on gains.
        formatter.showRose(rose, "0.0123");
        assertEquals("+1.23%", rose.getText().toString());
        formatter.showRose(rose, "-0.05");
        assertEquals("-5.00%", rose.getText().toString());
    }

    @Test
    public void unknownCoinsAndMissingRates() throws Exception {
        assertEquals("--", formatter.getRateResult("ETH", "1"));
        // A coin missing from the coin list falls back to precision 8 and to its own code as the
        // display name.
        assertEquals(8, CoinManager.getCoinPrecision("ETH"));
        assertEquals("ETH", CoinManager.getShowName("ETH"));
        assertEquals("Bitcoin", CoinManager.getShowName("BTC"));
        // A currency without rates is valued in US dollars.
        MarketManager.UserAssetCacheManager.getInstance().setCurrencyLocale("ko_KR");
        // With no ko_KR table the en_US one is used: 1 × 60000 at precision 2.
        assertEquals("$60000.00", formatter.getRateResult("BTC", "1"));
        // This save replaces the earlier info, and the new info has no rate section, so even BTC
        // gets "--".
        PublicInfoDataService.getInstance().savePublicInfo(new JSONObject("{coinList:{}}"));
        assertEquals("--", formatter.getRateResult("BTC", "1"));
    }
}
