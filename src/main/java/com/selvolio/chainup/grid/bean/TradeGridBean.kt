/*
 * Holds a list of grid trading orders read from JSON with Gson, each field bound to the key in its
 * SerializedName. OrderBean is Serializable, so one order can be passed around whole. Prices,
 * amounts, percentages, counts and times are kept as strings, so callers must parse them before
 * doing arithmetic.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built in Kotlin without arguments, orders is an empty mutable list rather than null.
 */
data class TradeGridBean(
    @SerializedName("orders")
    val orders: ArrayList<OrderBean> = arrayListOf()
) {
    /**
     * isCancelled is the only var here, so it is the only field that can change after
     * construction. miningStatus is the only nullable field and defaults to null.
     */
    data class OrderBean(
        @SerializedName("id")
        val id: String = "0",
        @SerializedName("baseCoin")
        val baseCoin: String = "",
        @SerializedName("quoteCoin")
        val quoteCoin: String = "",
        @SerializedName("priceMin")
        val priceMin: String = "0",
        @SerializedName("priceMax")
        val priceMax: String = "0",
        @SerializedName("step")
        val step: String = "",
        @SerializedName("totalProfit")
        val totalProfit: String = "0",
        @SerializedName("totalProfitPercent")
        val totalProfitPercent: String = "0",
        @SerializedName("profitAmount")
        val profitAmount: String = "0",
        @SerializedName("gridProfitAmount")
        val gridProfitAmount: String = "0",
        @SerializedName("annualizedReturn")
        val annualizedReturn: String = "0",
        @SerializedName("totalAmount")
        val totalAmount: String = "0",
        @SerializedName("overCount")
        val overCount: String = "0",
        @SerializedName("ctime")
        val ctime: String = "",
        @SerializedName("runTime")
        val runTime: String = "0",
        @SerializedName("isCancelled")
        var isCancelled: Boolean = false,
        @SerializedName("miningIncome")
        val miningIncome: String = "",
        @SerializedName("miningStatus")
        val miningStatus: Int? = null,
        @SerializedName("profitPercent")
        val profitPercent: String = "0",
        @SerializedName("returnCoin")
        val returnCoin: String = "",
        @SerializedName("miningSwitch")
        val miningSwitch: Boolean = false
    ) : Serializable
}
