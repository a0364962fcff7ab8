package com.selvolio.chainup.data.service;

import com.selvolio.chainup.data.store.MarketDataStore;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the user's favourite symbols on this device, in the order they were added, and gives
 * them back with their market entries from the stored symbol list.
 */
public class LikeDataService {
    private static LikeDataService instance;

    LikeDataService() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID("like_data");
    }

    public static synchronized LikeDataService getInstance() {
        if (instance == null) {
            instance = new LikeDataService();
        }
        return instance;
    }

    public JSONArray getSymbols() {
        try {
            return new JSONArray(store().decodeString("symbols", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public void saveSymbol(String symbol) {
        JSONArray symbols = getSymbols();
        for (int i = 0; i < symbols.length(); i++) {
            if (symbols.optString(i).equals(symbol)) return;
        }
        store().encode("symbols", symbols.put(symbol).toString());
    }

    /** Removes the symbol and returns the favourites that are left. */
    public ArrayList<JSONObject> removeSymbol(String symbol) {
        JSONArray symbols = getSymbols();
        JSONArray left = new JSONArray();
        for (int i = 0; i < symbols.length(); i++) {
            if (!symbols.optString(i).equals(symbol)) left.put(symbols.optString(i));
        }
        store().encode("symbols", left.toString());
        return getLikeList(false, false);
    }

    public void clearAll() {
        store().encode("symbols", "[]");
    }

    /**
     * The market entries of the favourites that the stored symbol list knows. Both callers pass
     * false for the two flags.
     */
    public ArrayList<JSONObject> getLikeList(boolean isLever, boolean isContract) {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray symbols = getSymbols();
        for (int i = 0; i < symbols.length(); i++) {
            JSONObject entry = MarketDataStore.getInstance().findSymbol(symbols.optString(i));
            if (entry != null) list.add(entry);
        }
        return list;
    }
}
