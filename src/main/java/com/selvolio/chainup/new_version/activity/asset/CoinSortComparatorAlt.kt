package com.selvolio.chainup.new_version.activity.asset

import com.selvolio.chainup.bean.coin.CoinBean

/**
 * Orders coins by their sort value; nulls come first.
 */
class CoinSortComparatorAlt<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Either element that is not a CoinBean throws ClassCastException.
        return compareValues((o1 as CoinBean).sort, (o2 as CoinBean).sort)
    }


}
