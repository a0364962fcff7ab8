package com.selvolio.chainup.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic on the amounts and prices that the server sends as text. Empty or
 * malformed text counts as 0. A precision cuts off the digits past it; rounding is only asked for
 * by name.
 */
object BigDecimalUtils {

    private fun of(value: String?): BigDecimal =
        try {
            if (value.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(value.trim())
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }

    /** -1, 0 or 1 as a is less than, equal to or greater than b. */
    @JvmStatic
    fun compare(a: String?, b: String?): Int = of(a).compareTo(of(b))

    @JvmStatic
    fun add(a: String?, b: String?): BigDecimal = of(a).add(of(b))

    @JvmStatic
    fun sub(a: String?, b: String?): BigDecimal = of(a).subtract(of(b))

    @JvmStatic
    fun mul(a: String?, b: String?): BigDecimal = of(a).multiply(of(b))

    @JvmStatic
    fun mul(a: String?, b: String?, scale: Int): BigDecimal = scale(mul(a, b).toPlainString(), scale)

    /** a / b to 16 places, trailing zeros dropped; a zero divisor gives 0. */
    @JvmStatic
    fun div(a: String?, b: String?): BigDecimal {
        val divisor = of(b)
        if (divisor.signum() == 0) return BigDecimal.ZERO
        return of(a).divide(divisor, 16, RoundingMode.DOWN).stripTrailingZeros()
    }

    @JvmStatic
    fun div(a: String?, b: String?, scale: Int): BigDecimal = scale(div(a, b).toPlainString(), scale)

    /** The value at the precision, rounded away from zero. */
    @JvmStatic
    fun divForUp(value: String?, scale: Int): BigDecimal = of(value).setScale(scale, RoundingMode.UP)

    /** The value cut to the precision. */
    @JvmStatic
    fun scale(value: String?, scale: Int): BigDecimal = of(value).setScale(scale, RoundingMode.DOWN)

    /** The value rounded half up to the precision. */
    @JvmStatic
    fun round(value: String?, scale: Int): BigDecimal = of(value).setScale(scale, RoundingMode.HALF_UP)

    /** Plain text without exponent or trailing zeros, e.g. "1.50E+3" gives "1500". */
    @JvmStatic
    fun formatNumber(value: String?): String = of(value).stripTrailingZeros().toPlainString()

    /** Plain text cut to the precision, without trailing zeros. */
    @JvmStatic
    fun formatNumber(value: String?, scale: Int): String = formatNumber(scale(value, scale).toPlainString())

    /** A volume for a label: K, M and B for thousands, millions and billions, 2 places. */
    @JvmStatic
    fun formatVolume(value: String?): String {
        val v = of(value)
        val units = arrayOf(BigDecimal("1000000000") to "B", BigDecimal("1000000") to "M", BigDecimal("1000") to "K")
        for ((size, unit) in units) {
            if (v.abs() >= size) return formatNumber(v.divide(size, 2, RoundingMode.DOWN).toPlainString()) + unit
        }
        return formatNumber(v.toPlainString(), 8)
    }
}
