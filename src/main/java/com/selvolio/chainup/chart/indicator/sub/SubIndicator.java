/*
 * Sub-chart indicator choices with integer codes 0 to 4, NONE last, read through getValue.
 */
package com.selvolio.chainup.chart.indicator.sub;

public enum SubIndicator {
    MACD(0),
    KDJ(1),
    RSI(2),
    WR(3),
    NONE(4);

    private final int value;

    SubIndicator(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
