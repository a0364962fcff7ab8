/*
 * Holds a grid's buy and sell entries as strings, read with Gson, with separate mutable counts.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName

/**
 * buyCount and sellCount are independent fields, so they need not match the list sizes.
 */
data class TradeGridBeingBean(
    @SerializedName("buyCount")
    var buyCount: Int = 0,
    @SerializedName("buys")
    val buys: ArrayList<String> = arrayListOf(),
    @SerializedName("sells")
    val sells: ArrayList<String> = arrayListOf(),
    @SerializedName("sellCount")
    var sellCount: Int = 0,
)
