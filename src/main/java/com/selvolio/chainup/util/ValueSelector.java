package com.selvolio.chainup.util;

import i.c0.c.Function0;
import i.c0.d.Intrinsics;

public final class ValueSelector {
    /**
     * Null or empty str invokes only f, anything else invokes only t. Whitespace such as " "
     * counts as non-empty and picks t.
     */
    public static final <T> T choose(String str, Function0<? extends T> t, Function0<? extends T> f) {
        Intrinsics.e(t, "t");
        Intrinsics.e(f, "f");
        boolean isEmpty = true;
        if (!(str == null || str.length() == 0)) {
            isEmpty = false;
        }
        return isEmpty ? (T) f.invoke() : (T) t.invoke();
    }
}
