package com.selvolio.chainup.util

/**
 * Prices and amounts as text with exactly the given number of decimals, cut (not rounded).
 */
class PriceFormatter {
    companion object {
        @JvmStatic
        fun format(value: String?, precision: Int): String =
            BigDecimalUtils.scale(value, if (precision < 0) 0 else precision).toPlainString()
    }
}
