/*
 * Keeps one shared fund coin info list in a static field; the getter returns whatever list was
 * last set, or null before any set.
 */
package com.selvolio.chainup.manager;

import com.selvolio.chainup.bean.fund.FundCoinInfoBean;

import java.util.ArrayList;

/**
 * 全局保存的基金币种信息。
 */
public final class FundCoinInfoHolder {

    private static ArrayList<FundCoinInfoBean> coinInfos;

    public static final ArrayList<FundCoinInfoBean> getCoinInfos() {
        return coinInfos;
    }

    public static final void setCoinInfos(ArrayList<FundCoinInfoBean> coinInfos) {
        FundCoinInfoHolder.coinInfos = coinInfos;
    }
}
