package com.selvolio.chainup.ext.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The time in milliseconds of a date string in the given pattern, or 0 when it does not parse. */
fun String.dateStrToLongMils(pattern: String): Long = try {
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)?.time ?: 0L
} catch (e: ParseException) {
    0L
}
