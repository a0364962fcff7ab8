/*
 * Turns stored JSON coin and symbol data into Gson beans. parseCoinBean reads one coin by key, and
 * parseCoinMapBean reads one symbol from MarketDataStore. getCoinList walks every coin in
 * PublicInfoDataService's coins JSON, optionally keeping only those with otcOpen equal to 1, then
 * sorts them by their sort value. Each call parses afresh with a new Gson instance, so results
 * reflect whatever the stores hold at call time.
 */
package com.selvolio.chainup.manager;

import com.google.gson.Gson;
import com.selvolio.chainup.bean.coin.CoinBean;
import com.selvolio.chainup.bean.coin.CoinMapBean;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.store.MarketDataStore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class CoinManager2 {
    public static final CoinManagerCompanion companion = new CoinManagerCompanion(null);

    public static final class CoinManagerCompanion {
        private CoinManagerCompanion() {
        }

        public CoinManagerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Default-argument bridge: bit 0 of mask makes otc default to false.
        public static ArrayList getCoinList$default(CoinManagerCompanion instance, boolean otc, int mask, Object marker) {
            return instance.getCoinList((mask & 1) != 0 ? false : otc);
        }

        public final CoinBean parseCoinBean(String key) {
            String json;
            JSONObject coinJson = CoinManager.getCoinObject(key);
            Type type = new CoinBeanToken().getType();
            // When no coin object exists for the key, json stays null and Gson returns null for a
            // null string, so callers may receive null.
            if (coinJson == null) {
                json = null;
            } else {
                json = coinJson.toString();
            }
            return (CoinBean) new Gson().fromJson(json, type);
        }

        public final CoinMapBean parseCoinMapBean(String symbol) {
            JSONObject symbolObj = MarketDataStore.getInstance().findSymbol(symbol);
            boolean hasData = false;
            if (symbolObj != null && symbolObj.length() > 0) {
                hasData = true;
            }
            // A missing or empty symbol object yields an empty CoinMapBean instead of null, so
            // this method always returns an object.
            if (!hasData) {
                return new CoinMapBean();
            }
            Type type = new CoinMapBeanToken().getType();
            Object result = new Gson().fromJson(symbolObj.toString(), type);
            Intrinsics.checkNotNullExpressionValue(result, "Gson().fromJson(symbolObj.toString(), type)");
            return (CoinMapBean) result;
        }

        public final ArrayList<CoinBean> getCoinList(boolean otc) {
            PublicInfoDataService publicInfoDataService = PublicInfoDataService.getInstance();
            JSONObject coinsJson = publicInfoDataService.getCoinsJson(null);
            ArrayList<CoinBean> arrayList = new ArrayList<>();
            if (coinsJson != null && coinsJson.length() > 0) {
                Iterator<String> keys = coinsJson.keys();
                while (keys.hasNext()) {
                    // Entries whose value is not a JSON object come back null from optJSONObject
                    // and are skipped.
                    JSONObject coinJson = coinsJson.optJSONObject(keys.next());
                    if (coinJson == null) {
                        continue;
                    }
                    Type type = new CoinBeanElementToken().getType();
                    if (otc) {
                        // With otc set, a coin is kept only when otcOpen reads 1. optInt gives 0
                        // for an absent key, so coins lacking the flag are dropped.
                        if (1 != coinJson.optInt("otcOpen")) {
                            continue;
                        }
                    }
                    Gson gson = new Gson();
                    String json = null;
                    if (coinJson != null) {
                        json = coinJson.toString();
                    }
                    arrayList.add(gson.fromJson(json, type));
                }
                // compareValues orders null before any value. For example, sort values 3, null, 1
                // end up as null, 1, 3.
                if (arrayList.size() > 1) {
                    CollectionsKt.sortWith(arrayList, new CoinSortComparator<>());
                }
            }
            // A missing or empty coins object yields an empty list, never null.
            return arrayList;
        }
    }
}
