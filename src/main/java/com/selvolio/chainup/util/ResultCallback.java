/*
 * A single-method callback that hands one String result back to whoever registered it.
 */
package com.selvolio.chainup.util;

/**
 * ================================================
 * 结果返回
 */
public interface ResultCallback {
    public void onResult(String result);
}
