/*
 * Gson type token for a single CoinBean, used for each coin entry in getCoinList.
 */
package com.selvolio.chainup.manager;

import com.google.gson.reflect.TypeToken;
import com.selvolio.chainup.bean.coin.CoinBean;

public final class CoinBeanElementToken extends TypeToken<CoinBean> {
    CoinBeanElementToken() {
    }
}
