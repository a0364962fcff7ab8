/*
 * Compares "newcoinFlag" integers without swapping the arguments, so the order is ascending;
 * missing flags count as 0.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByNewCoinFlagDescCloseRowComparator : Comparator<JSONObject> {
    override fun compare(lhs: JSONObject, rhs: JSONObject): Int =
        compareValues(
            lhs.optInt("newcoinFlag"),
            rhs.optInt("newcoinFlag")
        )
}
