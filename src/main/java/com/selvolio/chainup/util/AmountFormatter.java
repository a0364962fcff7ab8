/*
 * Formats amount strings for display. Each amount is rounded to the precision CoinManager reports
 * for its coin, optionally gets thousands separators on its integer part, and then loses its
 * trailing fractional zeros. One shared instance does the work, and the static helpers route to
 * it; the $default variant fills in BTC and no grouping when mask bits 2 and 4 are set.
 */
package com.selvolio.chainup.util;

import com.selvolio.chainup.manager.CoinManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/*
 *****************************************************************
 * 类名称：AmountFormatter
 * 类描述：金额展示
 *****************************************************************
 */
public final class AmountFormatter {
    public static final AmountFormatter instance = new AmountFormatter();

    private AmountFormatter() {
    }

    //为0的尾数去掉（不一定去一个）
    public final String trimTrailingZeros(String s) {
        // Only strings with a dot after the first character are trimmed, so 100 keeps its zeros;
        // 1.2500 becomes 1.25, and 3.000 becomes 3. once the zeros are gone and then 3 once the
        // dot is removed.
        if (StringsKt.indexOf(s, ".", 0, false) > 0) {
            s = (new Regex("0+?$")).replace(s, "");
            s = (new Regex("[.]$")).replace(s, "");
        }

        return s;
    }

    public static String formatAmount$default(AmountFormatter formatter, String amount, String coinName, boolean useGrouping, int mask, Object unused) {
        // Bit 2 means the caller omitted coinName, and bit 4 means it omitted useGrouping.
        if ((mask & 2) != 0) {
            coinName = "BTC";
        }

        if ((mask & 4) != 0) {
            useGrouping = false;
        }

        return formatter.formatAmount(amount, coinName, useGrouping);
    }

    /** The amount at the coin's precision, without grouping. */
    public static String formatAmount(String amount, String coinName) {
        return instance.formatAmount(amount, coinName, false);
    }

    public final String formatAmount(String amount, String coinName, boolean useGrouping) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(coinName, "coinName");
        // Rounding uses the coin's precision through BigDecimalUtils.scale, and toPlainString
        // keeps the result out of exponent notation, so 1E+3 prints as 1000.
        amount = BigDecimalUtils.scale((String)amount, CoinManager.getCoinPrecision(coinName)).toPlainString();
        if (useGrouping) {
            Intrinsics.checkNotNullExpressionValue(amount, "amount");
            // The string is split at the dot so that only the integer part is grouped: 1234567.50
            // becomes 1,234,567 plus .50, and the trim below then gives 1,234,567.5. DecimalFormat
            // takes its separator symbols from the default locale.
            List list = (new Regex("\\.")).split((CharSequence)amount, 0);
            DecimalFormat formater = new DecimalFormat("#,###");
            amount = formater.format(new BigDecimal((String)list.get(0)));
            if (list.size() > 1) {
                StringBuilder buddy= (new StringBuilder()).append(amount).append(".");
                amount = buddy.append((String)list.get(1)).toString();
            }
        }

        Intrinsics.checkNotNullExpressionValue(amount, "amount");
        // Trailing zeros are trimmed whether or not grouping ran.
        amount = this.trimTrailingZeros(amount);

        return amount;
    }

}
