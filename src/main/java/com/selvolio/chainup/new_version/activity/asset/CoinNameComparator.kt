package com.selvolio.chainup.new_version.activity.asset

import com.selvolio.chainup.bean.coin.CoinBean

/**
 * Orders coins by name; nulls come first.
 */
class CoinNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Throws ClassCastException when an element is not a CoinBean.
        return compareValues((o1 as CoinBean).name, (o2 as CoinBean).name)
    }
}
