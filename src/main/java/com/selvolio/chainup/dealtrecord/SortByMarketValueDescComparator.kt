/*
 * Orders quote objects by MarketCache.getDisplayName descending by swapping the arguments; a null
 * name, if returned, sorts last.
 */
package com.selvolio.chainup.dealtrecord

import com.selvolio.chainup.new_market.MarketCache
import org.json.JSONObject

class SortByMarketValueDescComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return compareValues(
            MarketCache.getDisplayName(b),
            MarketCache.getDisplayName(a)
        )
    }
}
