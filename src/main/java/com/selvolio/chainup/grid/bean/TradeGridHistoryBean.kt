/*
 * Gson model holding one amount as text, "0" when the JSON omits it.
 */
package com.selvolio.chainup.grid.bean

import com.google.gson.annotations.SerializedName

data class TradeGridHistoryBean(
    @SerializedName("currRepay") val currRepay: String = "0"
)
