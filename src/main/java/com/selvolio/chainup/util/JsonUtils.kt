package com.selvolio.chainup.util

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's shared Gson, and a JSON array's objects as a list (null for no array).
 */
object JsonUtils {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun jsonArrayToList(array: JSONArray?): ArrayList<JSONObject>? {
        if (array == null) return null
        return (0 until array.length()).mapNotNullTo(ArrayList()) { array.optJSONObject(it) }
    }
}
