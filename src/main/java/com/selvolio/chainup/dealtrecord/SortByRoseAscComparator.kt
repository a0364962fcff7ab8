/*
 * Orders quote objects by ascending numeric "rose"; a missing or non-numeric value reads as NaN
 * and sorts last.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByRoseAscComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int {
        return compareValues(
            a.optDouble("rose"),
            b.optDouble("rose")
        )
    }
}
