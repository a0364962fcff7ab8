/*
 * Holds the is_more_position value as a string, "0" by default.
 */
package com.selvolio.chainup.bean

import com.google.gson.annotations.SerializedName

data class ContractMode(
    @SerializedName("is_more_position")
    val isMorePosition: String? = "0"
)
