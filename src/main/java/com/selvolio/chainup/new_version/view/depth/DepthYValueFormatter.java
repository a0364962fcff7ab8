package com.selvolio.chainup.new_version.view.depth;

import com.selvolio.chainup.util.BigDecimalUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Axis label formatter for the depth chart. A zero value gets an empty label, so nothing is drawn
 * there.
 */
public final class DepthYValueFormatter extends ValueFormatter {

  private final String TAG = DepthYValueFormatter.class.getSimpleName();

    @Override
    public String getFormattedValue(float value) {
        if (value == 0) {
            return "";
        }
        String resultDepth = BigDecimalUtils.showDepthVolume(String.valueOf(value));
        return resultDepth;
    }

}
