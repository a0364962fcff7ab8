/*
 * Orders quote objects by ascending integer "newcoinFlag"; optInt makes a missing or non-numeric
 * flag count as 0.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByNewCoinFlagAscComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int =
        compareValues(
            a.optInt("newcoinFlag"),
            b.optInt("newcoinFlag")
        )
}
