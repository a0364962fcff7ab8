/*
 * Orders quote objects by ascending integer "newcoinFlag" via Int.compareTo; optInt makes a
 * missing flag count as 0.
 */
package com.selvolio.chainup.dealtrecord

import org.json.JSONObject

class SortByNewCoinFlagAscSymbolsComparator : Comparator<JSONObject> {
    override fun compare(lhs: JSONObject, rhs: JSONObject): Int {
        val lhsFlag = lhs.optInt("newcoinFlag")
        val rhsFlag = rhs.optInt("newcoinFlag")
        return lhsFlag.compareTo(rhsFlag)
    }
}
