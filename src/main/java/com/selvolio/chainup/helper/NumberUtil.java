package com.selvolio.chainup.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtil {
    private NumberUtil() {
    }

    /** The number rounded half-up to the given decimals; 0 for empty or non-numeric text. */
    public static double toScaledDouble(String number, int decimals) {
        try {
            return new BigDecimal(number.trim()).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
