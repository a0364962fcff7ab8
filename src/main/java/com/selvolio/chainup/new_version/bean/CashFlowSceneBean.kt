/*
 * Gson model of a scene list in which each scene pairs a key with its display text; all fields
 * default to empty.
 */
package com.selvolio.chainup.new_version.bean

import com.google.gson.annotations.SerializedName

data class CashFlowSceneBean(
    @SerializedName("sceneList")
    val sceneList: ArrayList<Scene> = ArrayList()
) {
    data class Scene(
        @SerializedName("key")
        val key: String? = "",
        @SerializedName("key_text")
        val keyText: String? = ""
    )
}
