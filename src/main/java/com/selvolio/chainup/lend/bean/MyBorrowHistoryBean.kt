/*
 * Holds a borrow history response parsed by Gson from JSON: a list of order records with loan and
 * collateral coins, amounts, order number, status code and creation time.
 */
package com.selvolio.chainup.lend.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MyBorrowHistoryBean(
     @SerializedName("records")
     var records: ArrayList<RecordBean> = ArrayList()
) {

    data class RecordBean(

        @SerializedName("mortCoin")
        var mortCoin: String = "",

        @SerializedName("loanAmount")
        var loanAmount: String = "0",

        @SerializedName("orderNum")
        var orderNum: String = "",

        @SerializedName("mortAmount")
        var mortAmount: String = "",

        @SerializedName("orderStatus")
        var orderStatus: Int = 0,

        @SerializedName("ctime")
        var cTime: String = "",

        @SerializedName("loanCoin")
        var loanCoin: String = ""

    )
}
