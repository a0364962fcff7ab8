/*
 * Stores the fetched symbol list as JSON text in the MMKV store "market_data", next to the
 * config's symbolVersion at the time of saving. PublicInfoDataService.needsSymbolUpdate compares
 * that version with a newer config. Readers parse the stored text again on each call, and a
 * missing or unreadable list reads as an empty object with an empty "market" array.
 */
package com.selvolio.chainup.data.store;

import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the symbol list that the start-up sync fetches (its "market" tree), with the config's
 * "symbolVersion" that it was fetched for.
 */
public class MarketDataStore {
    private static MarketDataStore instance;

    MarketDataStore() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID("market_data");
    }

    public static synchronized MarketDataStore getInstance() {
        if (instance == null) {
            instance = new MarketDataStore();
        }
        return instance;
    }

    public void saveSymbols(JSONObject data) {
        if (data == null) return;
        store().encode("symbols", data.toString());
        // The version comes from the config stored at the time of this call, not from data. The
        // config therefore has to be saved first, or the old version is recorded with the new
        // symbols.
        store().encode("symbol_version", PublicInfoDataService.getInstance().getPublicInfo(null).optString("symbolVersion"));
    }

    public JSONObject getSymbols() {
        return PublicInfoDataService.parse(store().decodeString("symbols", null));
    }

    public String getSymbolVersion() {
        // null until saveSymbols has run once.
        return store().decodeString("symbol_version", null);
    }

    public JSONArray getMarketList() {
        JSONArray market = getSymbols().optJSONArray("market");
        return market != null ? market : new JSONArray();
    }

    /** The entry of the market tree whose "symbol" is the given one, or null. */
    public JSONObject findSymbol(String symbol) {
        return find(getMarketList(), symbol);
    }

    private static JSONObject find(JSONArray nodes, String symbol) {
        // Depth first in list order: a node is checked before its children, so the first match
        // found wins, and entries that are not objects are skipped.
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            if (node == null) continue;
            if (symbol.equals(node.optString("symbol"))) return node;
            JSONObject found = find(node.optJSONArray("children"), symbol);
            if (found != null) return found;
        }
        return null;
    }
}
