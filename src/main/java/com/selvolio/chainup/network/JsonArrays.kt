package com.selvolio.chainup.network

import org.json.JSONArray
import org.json.JSONObject

/** The array's objects as a list (ResponseParser.toJsonObjectList), null for a null or empty array. */
fun JSONArray?.toJsonObjectList(): ArrayList<JSONObject>? = ResponseParser.toJsonObjectList(this)
