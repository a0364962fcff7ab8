/*
 * Callback interface that reports a single true-or-false outcome to its implementer.
 */
package com.selvolio.chainup.new_version.activity;

public interface BooleanCallback {
    void onResult(boolean result);
}
