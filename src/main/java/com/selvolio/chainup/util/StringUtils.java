/*
 * String checks used by the number formatting and URL code.
 */
package com.selvolio.chainup.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断字符串是否为null
     */
    public static boolean isValid(String s) {
        if (s == null) return false;
        // Rejects "null" and "nul" in any letter case, as well as empty and whitespace-only
        // strings.
        if ("null".equalsIgnoreCase(s) || "nul".equalsIgnoreCase(s) || s.trim().length() <= 0) {
            return false;
        }
        return true;
    }


    public static boolean isHttpUrl(String s) {
        if (!isValid(s)) return false;
        // Any valid string starting with "http" passes, including "https" and strings that have
        // nothing after the prefix.
        return s.startsWith("http");
    }


    /**
     * 验证是否为数字
     */
    public static boolean isNumeric(String str) {
        if (!isValid(str)) return false;
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

        try {
            // The regex is applied to BigDecimal's plain form, so "1e3" passes as "1000" and "+5"
            // passes as "5", although neither matches the pattern as written.
            str = new BigDecimal(str).toPlainString();
        } catch (Exception e) {
            System.out.println("Exception==" + e.getMessage());
            return false;
        }
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }
}
