/*
 * Gson-mapped help entry: required id, with title and file name defaulting to empty.
 */
package com.selvolio.chainup.bean

import com.google.gson.annotations.SerializedName

data class HelpCenterBean(
    @field:SerializedName("fileName")
    val fileName: String = "",
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("title")
    val title: String = ""
)
