@file:JvmName("RequestBodies")

package com.selvolio.chainup.net.request

import com.selvolio.chainup.sign.SignUtil
import okhttp3.RequestBody
import java.util.TreeMap

private fun ApiRequestBuilder.params(params: Array<out Pair<String, Any?>>): TreeMap<String, String> {
    val map = createBaseParams()
    for ((name, value) in params) if (value != null) map[name] = value.toString()
    return map
}

/** The signed JSON body of a request: the base parameters (time, token) and the given ones, nulls left out. */
fun ApiRequestBuilder.body(vararg params: Pair<String, Any?>): RequestBody = buildRequestBody(params(params))

/** The signed parameters of a GET request. */
fun ApiRequestBuilder.query(vararg params: Pair<String, Any?>): Map<String, String> =
    SignUtil.signParams(params(params))
