package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName

/**
 * 回测。机器人回测
 */

data class TradeGridBackPreviewBean(
    @SerializedName("priceMin")
    val priceMin: String = "0",
    @SerializedName("priceMax")
    val priceMax: String = "0",
    @SerializedName("baseCoin")
    val baseCoin: String = "",
    @SerializedName("quoteCoin")
    val quoteCoin: String = "",
    @SerializedName("annualizedReturn")
    val annualizedReturn: String = "0",
    @SerializedName("singleBuy")
    val singleBuy: String = "0",
    @SerializedName("singleSell")
    val singleSell: String = "0",
    @SerializedName("entrustCount")
    val entrustCount: String = "0"
)
