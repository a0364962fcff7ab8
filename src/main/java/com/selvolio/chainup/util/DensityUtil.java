/*
 * Turns dp and sp into pixels through TypedValue.applyDimension with the app context's display
 * metrics; dp comes back rounded to whole pixels, sp stays fractional.
 */
package com.selvolio.chainup.util;

import android.util.TypedValue;

import com.selvolio.chainup.app.ChainUpApp;

/**
 * Converts dp and sp to pixels with the app's display metrics.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive results: 3 dp at density 1.5 is 4.5, plus
        // 0.5 is 5.0, cast to 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ChainUpApp.appContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                ChainUpApp.appContext.getResources().getDisplayMetrics());
    }
}
