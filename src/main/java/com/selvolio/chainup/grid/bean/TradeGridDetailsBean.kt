/*
 * Holds one grid trading record's details as read from JSON by Gson, with each property bound to
 * the key in its SerializedName annotation rather than to its own name.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which lets
 * Gson leave these defaults in place for keys missing from the JSON. All amounts, prices, counts
 * and times are kept as strings. Only miningStatus (a nullable Int) and miningSwitch (a Boolean)
 * are not strings. profitPercent starts as "0" while the other strings start empty. totalPutAmont
 * is filled from the "totalAmount" key.
 */
data class TradeGridDetailsBean(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("totalAmount")
        val totalPutAmont: String = "",
        @SerializedName("totalProfit")
        val totalProfit: String = "",
        @SerializedName("totalProfitPercent")
        val totalProfitPercent: String = "",
        @SerializedName("profitAmount")
        val profitAmount: String = "",
        @SerializedName("gridProfitAmount")
        val gridProfitAmount: String = "",
        @SerializedName("annualizedReturn")
        val annualizedReturn: String = "",
        @SerializedName("baseCoin")
        val baseCoin: String = "",
        @SerializedName("quoteCoin")
        val quoteCoin: String = "",
        @SerializedName("amountBase")
        val amountBase: String = "",
        @SerializedName("amountQuote")
        val amountQuote: String = "",
        @SerializedName("currentBaseAmount")
        val currentBaseAmount: String = "",
        @SerializedName("currentQuoteAmount")
        val currentQuoteAmount: String = "",
        @SerializedName("priceMin")
        val priceMin: String = "",
        @SerializedName("priceMax")
        val priceMax: String = "",
        @SerializedName("entrustCount")
        val entrustCount: String = "",
        @SerializedName("ctime")
        val ctime: String = "",
        @SerializedName("orderNum")
        val orderNum: String = "",
        @SerializedName("step")
        val step: String = "",
        @SerializedName("runTime")
        val runTime: String = "",
        @SerializedName("miningIncome")
        val miningIncome: String = "",
        @SerializedName("miningStatus")
        val miningStatus: Int? = null,
        @SerializedName("profitPercent")
        val profitPercent: String = "0", //收益率

        @SerializedName("returnCoin")
        val returnCoin: String = "",
        @SerializedName("miningSwitch")
        val miningSwitch: Boolean = false,
        @SerializedName("endTime")
        val endTime: String = ""

)
