/*
 * Orders quote objects by ascending "close" via optDouble; a missing value becomes NaN, which
 * sorts after every number.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByCloseAscRowComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return compareValues(
            a.optDouble("close"),
            b.optDouble("close")
        )
    }
}
