/*
 * Gson-mapped title and content pair, both defaulting to empty strings.
 */
package com.selvolio.chainup.bean

import com.google.gson.annotations.SerializedName

data class AboutUSBean @JvmOverloads constructor(

    @field:SerializedName("title")
    val title : String = "",

    @field:SerializedName("content")
    val content: String =""
)
