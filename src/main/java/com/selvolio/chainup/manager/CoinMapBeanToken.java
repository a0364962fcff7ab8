/*
 * Gson type token for CoinMapBean, used when parsing a market symbol object.
 */
package com.selvolio.chainup.manager;

import com.google.gson.reflect.TypeToken;
import com.selvolio.chainup.bean.coin.CoinMapBean;

public final class CoinMapBeanToken extends TypeToken<CoinMapBean> {
    CoinMapBeanToken() {
    }
}
