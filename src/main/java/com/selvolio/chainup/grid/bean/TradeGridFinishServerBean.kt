/*
 * Gson model of a finished-grid response: a count, the base and quote coin pair, and a list of
 * completed grid entries.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TradeGridFinishServerBean(
    @SerializedName("count") val count: String = "0",
    @SerializedName("baseCoin") val baseCoin: String = "",
    @SerializedName("quoteCoin") val quoteCoin: String = "",

    @SerializedName("completedList")
    val completedList: ArrayList<TradeGridFinishBean> = ArrayList()
)
