/*
 * Orders quote objects descending by MarketCache.getDisplayName through swapped arguments;
 * compareValues then places a null name, if returned, last.
 */
package com.selvolio.chainup.dealtrecord

import com.selvolio.chainup.new_market.MarketCache
import org.json.JSONObject

class SortByMarketValueDescRowComparator : Comparator<JSONObject> {
    override fun compare(lhs: JSONObject, rhs: JSONObject): Int {
        return compareValues(
            MarketCache.getDisplayName(rhs),
            MarketCache.getDisplayName(lhs)
        )
    }
}
