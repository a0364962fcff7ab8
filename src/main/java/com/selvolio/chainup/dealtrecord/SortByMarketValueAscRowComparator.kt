/*
 * Orders quote objects ascending by the natural order of MarketCache.getDisplayName; compareValues
 * places a null name, if returned, first.
 */
package com.selvolio.chainup.dealtrecord

import com.selvolio.chainup.new_market.MarketCache
import org.json.JSONObject

class SortByMarketValueAscRowComparator : Comparator<JSONObject> {
    override fun compare(lhs: JSONObject, rhs: JSONObject): Int {
        return compareValues(
            MarketCache.getDisplayName(lhs),
            MarketCache.getDisplayName(rhs)
        )
    }
}
