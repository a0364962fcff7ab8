/*
 * Holds a borrowing summary that Gson parses from JSON: top-level repayment and coin strings plus
 * three lists of the nested classes. Every field has a default, which is kept whenever its key is
 * absent from the JSON.
 */
package com.selvolio.chainup.lend.bean

import com.google.gson.annotations.SerializedName

/**
 * With a default on every parameter, Kotlin emits a no-argument constructor for Gson to use. The
 * property mortgaged reads the key mortCoinList, so renaming the property leaves parsing intact.
 */
data class MyBorrowBean(
        @SerializedName("currRepay")
        var currRepay: String = "0",
        @SerializedName("loanCoin")
        var loanCoin: String = "",
        @SerializedName("loanList")
        var loanList: ArrayList<LoanListBean> = arrayListOf(),

        @SerializedName("mortCoinList")
        var mortgaged: ArrayList<MortgagedBean> = arrayListOf(),

        @SerializedName("loanCoinList")
        var loanCoinList: ArrayList<LoanCoinListBean> = arrayListOf()
) {
    /**
     * One loanList entry; amounts stay strings, and riskLevel defaults to 1.
     */
    data class LoanListBean(
            @SerializedName("currRepay")
            var currRepay: String = "0",
            @SerializedName("currRisk")
            var currRisk: String = "0",
            @SerializedName("mortAmount")
            var mortAmount: String = "0",
            @SerializedName("riskLevel")
            var riskLevel: Int = 1,
            @SerializedName("loanCoin")
            var loanCoin: String = "",
            @SerializedName("orderNum")
            var orderNum: String = "",
            @SerializedName("mortCoin")
            var mortCoin: String = "",
            @SerializedName("ctime")
            var cTime: String = ""
    )

    /**
     * One element of the mortCoinList array.
     */
    data class MortgagedBean(
            @SerializedName("mortAmount")
            var mortAmount: String = "0",
            @SerializedName("mortCoin")
            var mortCoin: String = "0"
    )

    /**
     * One element of the loanCoinList array.
     */
    data class LoanCoinListBean(
            @SerializedName("loanAmount")
            var loanAmount: String = "0",
            @SerializedName("loanCoin")
            var loanCoin: String = "0"
    )
}
