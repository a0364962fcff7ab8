/*
 * Orders quote objects by ascending "rose" via optDouble; a missing value becomes NaN, which sorts
 * after every number.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByRoseAscRowComparator : Comparator<JSONObject> {
    override fun compare(lhs: JSONObject, rhs: JSONObject): Int {
        return compareValues(
            lhs.optDouble("rose"),
            rhs.optDouble("rose")
        )
    }
}
