/*
 * Static check that treats a fund coin as too small when its string BTC valuation is missing or at
 * most 0.0001.
 */
package com.selvolio.chainup.bean.fund;

/**
 * @Description: FundCoinInfoBean Kt操作
 */
public final class FundCoinInfoBeanKt {
    public static final boolean isTooSmall(FundCoinInfoBean fundCoinInfoBean) {
        if (fundCoinInfoBean.getAllBtcValuatin() == null) {
            return true;
        } else if (Double.parseDouble(fundCoinInfoBean.getAllBtcValuatin()) <= 0.0001) {
            return true;
        }
        return false;
    }
}
