/*
 * Immutable pair of a show flag and a current index, with a constructor that lets curr default.
 */
package com.selvolio.chainup.new_version.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomePagerShow {

    private final int curr;
    private final boolean show;

    public HomePagerShow(boolean show, int curr) {
        this.show = show;
        this.curr = curr;
    }

    // Default-argument constructor: bit 2 of the mask means "curr" falls back to 0.
    public HomePagerShow(boolean show, int curr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 with curr 5 stores 0, while mask 0 stores 5; show is always kept as
        // passed.
        this(show, (mask & 2) != 0 ? 0 : curr);
    }

    public final int getCurr() {
        return curr;
    }

    public final boolean getShow() {
        return show;
    }
}
