/*
 * Orders quote objects by ascending integer "newcoinFlag", read with optInt so a missing flag
 * counts as 0.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByNewCoinFlagAscCloseRowComparator : Comparator<JSONObject> {
    override fun compare(lhs: JSONObject, rhs: JSONObject): Int =
        compareValues(
            lhs.optInt("newcoinFlag"),
            rhs.optInt("newcoinFlag")
        )
}
