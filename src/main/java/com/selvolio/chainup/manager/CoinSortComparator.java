/*
 * Orders coins by their sort value, with nulls first. Each compared element must be a CoinBean, or
 * the cast throws ClassCastException.
 */
package com.selvolio.chainup.manager;

import com.selvolio.chainup.bean.coin.CoinBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CoinSortComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((CoinBean) t).getSort(), ((CoinBean) t2).getSort());
    }
}
