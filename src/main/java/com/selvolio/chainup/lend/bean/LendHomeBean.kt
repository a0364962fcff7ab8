/*
 * Holds a Gson-mapped lending home response: loan coins, each with the collateral coin names it
 * accepts, plus a separate list of per-coin loan terms. Every field has a default value, so
 * missing keys give empty lists, empty strings or numeric text.
 */
package com.selvolio.chainup.lend.bean

import com.google.gson.annotations.SerializedName

data class LendHomeBean(
    @SerializedName("loanCoinMap")
    val loanCoinMap: ArrayList<LoanCoinBean> = arrayListOf(),
    @SerializedName("loanMortMap")
    val loanMortMap: ArrayList<LoanPledgeBean> = arrayListOf()
) {
    /**
     * One borrowable coin and the collateral coins listed for it, held as plain strings.
     */
    data class LoanCoinBean(
        @SerializedName("loanCoin")
        val loanCoin: String = "",
        @SerializedName("mortCoinList")
        val mortCoinList: ArrayList<String> = arrayListOf()
    )


    /**
     * Prices, limits and rates are kept as strings whose defaults are numeric text: "0" for each,
     * except interestPeriod, which defaults to "1".
     */
    data class LoanPledgeBean(
            @SerializedName("symbol")
            val symbol: String="",
            @SerializedName("loanCoinId")
            val loanCoinId: Int = 0,
            @SerializedName("price")
            val price: String="",
            @SerializedName("pledgeRate")
            val pledgeRate: String="0",
            @SerializedName("loanAmountMax")
            val loanAmountMax: String="0",
            @SerializedName("loanAmountMin")
            val loanAmountMin: String="0",
            @SerializedName("interestPeriod")
            val interestPeriod: String ="1",
            @SerializedName("interestRate")
            val interestRate: String="0",

            @SerializedName("feeRate")
            val feeRate: String="0",
            @SerializedName("balance")
            val balance: String="0"
    )
}
