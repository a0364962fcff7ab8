package com.selvolio.chainup.contracthelper;

import android.content.Context;

import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.contract.data.bean.Contract;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Looks contracts up in the contract list that the start-up sync keeps (ContractCache).
 */
public final class ContractUtil {
    private ContractUtil() {
    }

    /** The contract with this instrument id, or null when the list has none. */
    public static Contract findContractById(int instrumentId) {
        try {
            JSONArray list = new JSONArray(ContractCache.getContractJsonList(ChainUpApp.Companion.getAppContext()));
            for (int i = 0; i < list.length(); i++) {
                Contract contract = new Contract();
                contract.fromJson(list.getJSONObject(i));
                if (contract.getInstrument_id() == instrumentId) return contract;
            }
        } catch (JSONException e) {
            // An unreadable list holds no contract.
        }
        return null;
    }

    public static boolean isChineseLocale(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
