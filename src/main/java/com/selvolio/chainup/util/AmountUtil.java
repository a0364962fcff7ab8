/*
 * Compares two decimal amount strings numerically, and treats input that StringUtils.isValid
 * rejects as zero.
 */
package com.selvolio.chainup.util;

import java.math.BigDecimal;

/*
 *****************************************************************
 * 类名称：AmountUtil
 * 类描述：金额工具类
 *****************************************************************
 */
public class AmountUtil {

    /**
     * 输入金额比较，空值按 0 处理
     * @return amount1 与 amount2 的 compareTo 结果
     */
    public static int compareAmounts(String amount1, String amount2) {
        // Anything StringUtils.isValid rejects counts as 0, so comparing that input with "0.00"
        // returns 0.
        if (!StringUtils.isValid(amount1)){
            amount1 = "0";
        }
        if (!StringUtils.isValid(amount2)){
            amount2 = "0";
        }
        BigDecimal amount1Decimal = new BigDecimal(amount1);
        BigDecimal amount2Decimal = new BigDecimal(amount2);

        // compareTo ignores scale, so 1.0 and 1.00 compare equal, and the result is -1, 0 or 1.
        int flag = amount1Decimal.compareTo(amount2Decimal);
        return flag;
    }
}
