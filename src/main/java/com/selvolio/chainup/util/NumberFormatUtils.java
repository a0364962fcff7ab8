/*
 * Formats a numeric string, returning "--" when StringUtils.isNumeric rejects it.
 */
package com.selvolio.chainup.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {
    public static String formatNumber(String number, int n, String type) {
        if (!StringUtils.isNumeric(number)) {
            return "--";
        }
        BigDecimal bigDecimal = null;
        // For "price", rounds toward negative infinity to n decimals: ("1.239", 2) becomes "1.23"
        // and "-1.231" becomes "-1.24". Any other type strips trailing zeros, so "1.500" becomes
        // "1.5".
        if (type.equals("price")) {
            bigDecimal = new BigDecimal(number).setScale(n, RoundingMode.FLOOR);
        } else {
            bigDecimal = new BigDecimal(number).stripTrailingZeros();
        }
        return bigDecimal.toPlainString();
    }
}
