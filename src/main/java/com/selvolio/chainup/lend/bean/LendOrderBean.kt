/*
 * Holds a Gson-deserialized payload made of one order summary and a list of its trade records,
 * with each field bound to a JSON key through SerializedName. Amounts, fees and risk values are
 * kept as strings, so callers must parse them before doing arithmetic.
 */
package com.selvolio.chainup.lend.bean

import com.google.gson.annotations.SerializedName

data class LendOrderBean(
    @SerializedName("trades") val trades: ArrayList<TradesBean>,
    @SerializedName("order") val order: OrderBean
) {
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    data class TradesBean(
        @SerializedName("currRepay") val currRepay: String = "0",
        @SerializedName("amount") val amount: String = "0",
        @SerializedName("type") val type: Int = 1,
        @SerializedName("mortAmount") val mortAmount: String = "0",
        @SerializedName("loanCoin") val loanCoin: String = "",
        @SerializedName("fee") val fee: String = "0",
        @SerializedName("ctime") val cTime: String = "",
        @SerializedName("mortCoin") val mortCoin: String = ""
    )

    /**
     * Here too every parameter has a default. status and riskLevel are the only integer fields.
     */
    data class OrderBean(
        @SerializedName("currRepay") val currRepay: String = "0",
        @SerializedName("mortAmount") val mortAmount: String = "0",
        @SerializedName("loanCoin") val loanCoin: String = "",
        @SerializedName("cumulativeRepay") val cumulativeRepay: String = "0",
        @SerializedName("orderNum") val orderNum: String = "0",
        @SerializedName("mortCoin") val mortCoin: String = "0",
        @SerializedName("cumulativeInterest") val cumulativeInterest: String = "0",
        @SerializedName("loanAmount") val loanAmount: String = "0",
        @SerializedName("status") val status: Int = 0,
        @SerializedName("currRisk") val currRisk: String = "0",
        @SerializedName("riskLevel") val riskLevel: Int = 1,
        @SerializedName("price") val price: String = "0",
        @SerializedName("loanRisk") val loanRisk: String = "0"
    )
}
