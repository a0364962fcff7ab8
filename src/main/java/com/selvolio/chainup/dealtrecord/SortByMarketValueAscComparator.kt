/*
 * Orders quote objects by the natural order of MarketCache.getDisplayName, ascending; a null name,
 * if returned, sorts before any other.
 */
package com.selvolio.chainup.dealtrecord

import com.selvolio.chainup.new_market.MarketCache
import org.json.JSONObject

class SortByMarketValueAscComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return compareValues(
            MarketCache.getDisplayName(a),
            MarketCache.getDisplayName(b)
        )
    }
}
