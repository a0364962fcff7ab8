/*
 * Gson-mapped mutable config entry: name defaults to null, isNew and status to zero.
 */
package com.selvolio.chainup.bean

import com.google.gson.annotations.SerializedName

data class IncrementConfigBean(
    @field:SerializedName("isNew")
    var isNew: Int = 0,
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("status")
    var status: Int = 0
)
