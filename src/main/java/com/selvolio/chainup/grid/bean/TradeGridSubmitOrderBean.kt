/*
 * Gson model joining a grid order's settings (price bounds, coin pair, per-order buy and sell
 * amounts, order count) with a token, code and message.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter give Kotlin a no-arg constructor, so fields absent from the JSON
 * keep these values.
 */
data class TradeGridSubmitOrderBean (
    @SerializedName("priceMin") val priceMin: String = "0",
    @SerializedName("priceMax") val priceMax: String = "0",
    @SerializedName("baseCoin") val baseCoin: String = "",
    @SerializedName("quoteCoin") val quoteCoin: String = "",
    @SerializedName("annualizedReturn") val annualizedReturn: String = "0",
    @SerializedName("singleBuy") val singleBuy: String = "0",
    @SerializedName("singleSell") val singleSell: String = "0",
    @SerializedName("entrustCount") val entrustCount: String = "0",
    @SerializedName("token") val token: String = "",
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String = ""
)
