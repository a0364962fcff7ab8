/*
 * Maps a JSON object's records array into a mutable list of loan records; every field has a
 * default, so an absent key keeps it.
 */
package com.selvolio.chainup.lend.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class LookUpInterestBean(
    @SerializedName("records")
    var records: ArrayList<RecordBean> = ArrayList()
) {
    /**
     * JSON key ctime is read into cTime; type falls back to 2.
     */
    data class RecordBean(
        @SerializedName("mortCoin")
        var mortCoin: String = "",
        @SerializedName("type")
        var type: Int = 2,
        @SerializedName("ctime")
        var cTime: String = "",
        @SerializedName("loanAmount")
        var loanAmount: String = "",
        @SerializedName("loanCoin")
        var loanCoin: String = ""
    )
}
