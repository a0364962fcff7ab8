/*
 * Formats a chart value as a two-decimal number in the default locale. When the value passes a
 * thousand, million or billion, it is divided by that step and given the suffix K, M or B.
 */
package com.selvolio.chainup.chart.formatter;

import com.selvolio.chainup.kline.chart.base.ChartFormatter;

import java.util.Locale;

public final class AbbreviatedFormatter implements ChartFormatter {
        private final int[] thresholds = {1000, 1000000, 1000000000};
        private final String[] suffixes = {"K", "M", "B"};

        @Override
        public String format(float value) {
            String suffix = "";
            // Scale by the largest threshold the value exceeds and use its suffix
            for (int i = thresholds.length - 1; i >= 0; i--) {
                // The comparison is strict, so 1000 stays 1000.00 while 2500000 becomes 2.50M;
                // negative values never match and get no suffix.
                if (value > thresholds[i]) {
                    value = value / thresholds[i];
                    suffix = suffixes[i];
                    break;
                }
            }
            return String.format(Locale.getDefault(), "%.2f", value) + suffix;
        }
    }
