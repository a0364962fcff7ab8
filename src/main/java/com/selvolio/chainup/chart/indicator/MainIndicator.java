/*
 * Main-chart indicator choices, each with a fixed integer code 0 to 2 from getValue.
 */
package com.selvolio.chainup.chart.indicator;

public enum MainIndicator {
    MA(0),
    BOLL(1),
    NONE(2);

    private final int value;

    MainIndicator(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
