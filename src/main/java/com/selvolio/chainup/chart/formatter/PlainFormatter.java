/*
 * Formats a chart value by passing its Java float string form to the shared number formatter.
 */
package com.selvolio.chainup.chart.formatter;

import com.selvolio.chainup.kline.chart.base.ChartFormatter;
import com.selvolio.chainup.util.BigDecimalUtils;

public final class PlainFormatter implements ChartFormatter {
    @Override
        public String format(float value) {
            return BigDecimalUtils.formatNumber(value+"");
        }
    }
