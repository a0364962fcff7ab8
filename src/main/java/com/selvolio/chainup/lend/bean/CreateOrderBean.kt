/*
 * Gson model holding a single orderNum string, left empty when the key is absent.
 */
package com.selvolio.chainup.lend.bean

import com.google.gson.annotations.SerializedName

data class CreateOrderBean(
        @SerializedName("orderNum")
        val orderNum:String="")
