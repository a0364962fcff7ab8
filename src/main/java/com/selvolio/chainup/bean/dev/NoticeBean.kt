/*
 * Models a page of notices that Gson decodes, binding each field to its annotated JSON key.
 */
package com.selvolio.chainup.bean.dev

import com.google.gson.annotations.SerializedName

data class NoticeBean (
        @SerializedName("noticeInfoList")
        val noticeInfoList: List<NoticeInfo>,
        @SerializedName("count")
        val count: Int = 0,
        @SerializedName("pageSize")
        val pageSize: Int = 0
) {
    /**
     * All parameters have defaults, so missing keys keep them; a JSON null still lands in the
     * nullable text fields.
     */
    data class NoticeInfo(
            @SerializedName("id")
            val id:Int=0,
            @SerializedName("title")
            val title: String?="",
            @SerializedName("lang")
            val lang: String?="",
            @SerializedName("content")
            val content: String?="",
            @SerializedName("timeLong")
            val timeLong: Long=0L
    )
}
