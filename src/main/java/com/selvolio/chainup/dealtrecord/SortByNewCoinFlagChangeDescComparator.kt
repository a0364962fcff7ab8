/*
 * Compares "newcoinFlag" integers as given, so objects come out in ascending flag order, a missing
 * flag counting as 0.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByNewCoinFlagChangeDescComparator : Comparator<JSONObject> {
    override fun compare(a: JSONObject, b: JSONObject): Int =
        compareValues(
            a.optInt("newcoinFlag"),
            b.optInt("newcoinFlag")
        )
}
