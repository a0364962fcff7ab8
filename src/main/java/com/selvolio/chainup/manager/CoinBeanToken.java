/*
 * Gson type token for CoinBean, used when parsing one coin by key.
 */
package com.selvolio.chainup.manager;

import com.google.gson.reflect.TypeToken;
import com.selvolio.chainup.bean.coin.CoinBean;

public final class CoinBeanToken extends TypeToken<CoinBean> {
    CoinBeanToken() {
    }
}
