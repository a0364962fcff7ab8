/*
 * Immutable pair of strings, name and type, with Kotlin-style defaults: the masked constructor
 * puts "" in place of each argument whose mask bit is set.
 */
package com.selvolio.chainup.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewAssetTopBean {
    private final String name;
    private final String type;

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public NewAssetTopBean(String name, String type) {
        super();
        this.name = name;
        this.type = type;
    }

    // Bits of defaultMask select which arguments fall back to ""
    public NewAssetTopBean(String name, String type, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? "" : name, (defaultMask & 2) != 0 ? "" : type);
    }

    public NewAssetTopBean() {
        // Mask 3 sets bit 1 (name) and bit 2 (type), so both fields become "" and the null
        // arguments are ignored.
        this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
    }
}
