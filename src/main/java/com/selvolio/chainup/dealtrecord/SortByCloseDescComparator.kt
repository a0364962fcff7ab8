/*
 * Orders quote objects by descending "close" by swapping the arguments; NaN from a missing value
 * sorts first.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByCloseDescComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return compareValues(
            b.optDouble("close"),
            a.optDouble("close")
        )
    }
}
