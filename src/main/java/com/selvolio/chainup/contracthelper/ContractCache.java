package com.selvolio.chainup.contracthelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the contract config that the start-up sync fetches: the contract list and the margin
 * coins, as JSON array text in SharedPreferences.
 */
public class ContractCache {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("contract_cache", Context.MODE_PRIVATE);
    }

    public static void saveContractJsonList(Context context, String json) {
        prefs(context).edit().putString("contract_list", json).apply();
    }

    public static String getContractJsonList(Context context) {
        return prefs(context).getString("contract_list", "[]");
    }

    public static void saveMarginCoin(Context context, String json) {
        prefs(context).edit().putString("margin_coin", json).apply();
    }
}
