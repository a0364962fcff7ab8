/*
 * Picks between two lazily computed values based on whether a string has content.
 */
package com.selvolio.chainup.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ValueSelector {
    public static final <T> T choose(String str, Function0<? extends T> t, Function0<? extends T> f) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(f, "f");
        boolean isEmpty = true;
        if (!(str == null || str.length() == 0)) {
            isEmpty = false;
        }
        // Only the chosen supplier runs: f for a null or empty str, t otherwise, so the other
        // branch has no side effects.
        return isEmpty ? (T) f.invoke() : (T) t.invoke();
    }
}
