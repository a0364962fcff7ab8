/*
 * Holds an id and a name fixed at construction, plus an open flag that setOpen can change, with
 * Kotlin-style defaults of "", "" and false.
 */
package com.selvolio.chainup.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RateBean {
    private final String id;
    private final String name;
    private boolean open;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getOpen() {
        return this.open;
    }

    public final void setOpen(boolean open) {
        this.open = open;
    }

    public RateBean(String id, String name, boolean open) {
        super();
        this.id = id;
        this.name = name;
        this.open = open;
    }

    // Bits of defaultMask select which arguments fall back to their defaults
    public RateBean(String id, String name, boolean open, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 1 resets id, bit 2 resets name and bit 4 resets open. The no-argument constructor
        // passes 7 (1+2+4), so all three take their defaults.
        this((defaultMask & 1) != 0 ? "" : id, (defaultMask & 2) != 0 ? "" : name, (defaultMask & 4) != 0 ? false : open);
    }

    public RateBean() {
        this((String)null, (String)null, false, 7, (DefaultConstructorMarker)null);
    }
}
