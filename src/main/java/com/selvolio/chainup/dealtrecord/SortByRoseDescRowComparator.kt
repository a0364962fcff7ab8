/*
 * Orders quote objects by descending "rose" through swapped arguments; a missing value becomes NaN
 * and comes first.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByRoseDescRowComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return compareValues(
            b.optDouble("rose"),
            a.optDouble("rose")
        )
    }
}
