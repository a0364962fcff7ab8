/*
 * Two choices for chart labels: shown with the grid, or none.
 */
package com.selvolio.chainup.chart.indicator;

public enum GridLabelMode {
    LABEL_WITH_GRID,
    LABEL_NONE_GRID
}
