/*
 * Iterates a JSONArray as strings; non-string elements throw ClassCastException.
 */
package com.selvolio.chainup.util

import org.json.JSONArray

fun JSONArray.iterator(): Iterator<String> = (0 until length())
        .asSequence()
        .map { get(it) as String }
        .iterator()
