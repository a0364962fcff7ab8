package com.selvolio.chainup.kline.chart.base;

/**
 * Turns a chart value into the text of its axis label.
 */
public interface ChartFormatter {
    String format(float value);
}
