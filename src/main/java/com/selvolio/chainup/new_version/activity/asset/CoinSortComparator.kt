package com.selvolio.chainup.new_version.activity.asset

import com.selvolio.chainup.bean.coin.CoinBean

/**
 * Orders coins by their sort value; nulls come first.
 */
class CoinSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Throws ClassCastException if either element is not a CoinBean.
        return compareValues((o1 as CoinBean).sort, (o2 as CoinBean).sort)
    }


}
