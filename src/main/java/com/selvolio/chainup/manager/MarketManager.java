package com.selvolio.chainup.manager;

import com.google.gson.Gson;
import com.selvolio.chainup.bean.fund.AccountInfo;
import com.selvolio.chainup.bean.fund.FundCoinInfoBean;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public final class MarketManager {

    /**
     * The user's coin balances from the last account answer ("allCoinMap"), and the fiat
     * currency that the user chose, kept on the device.
     */
    public static final class UserAssetCacheManager {
        private static final UserAssetCacheManager instance = new UserAssetCacheManager();
        private AccountInfo assets = new AccountInfo();

        public static UserAssetCacheManager getInstance() {
            return instance;
        }

        public void saveUserAssets(JSONObject data) {
            if (data != null) assets = new Gson().fromJson(data.toString(), AccountInfo.class);
        }

        /** The coins in the order the server listed them, or by first letter when sorted. */
        public ArrayList<FundCoinInfoBean> getFundCoinList(boolean sorted) {
            ArrayList<FundCoinInfoBean> list = new ArrayList<>(assets.getAllCoinMap().values());
            if (sorted && !list.isEmpty()) Collections.sort(list, list.get(0));
            return list;
        }

        /** A locale id such as "en_US", "" until the user chooses one. */
        public String getCurrencyLocale() {
            return MMKV.mmkvWithID("user_assets").decodeString("currency_locale", "");
        }

        public void setCurrencyLocale(String locale) {
            MMKV.mmkvWithID("user_assets").encode("currency_locale", locale);
        }
    }
}
