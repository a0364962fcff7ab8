package com.selvolio.chainup.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter for amounts: refuses an edit that would leave more digits after the decimal
 * point than the given scale (a scale of 0 refuses the point itself).
 */
public class DecimalDigitsFilter implements InputFilter {
    private final int digits;

    public DecimalDigitsFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0) {
            return null;
        }
        if (digits <= 0 || result.length() - point - 1 > digits) {
            return "";
        }
        return null;
    }
}
