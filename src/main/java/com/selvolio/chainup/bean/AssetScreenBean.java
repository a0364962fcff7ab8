/*
 * Mutable holder for two strings with Kotlin-style default arguments. The masked constructor puts
 * an empty string in place of each argument whose bit is set, and the no-argument constructor sets
 * both bits. The setters reject null through Intrinsics, but the two-argument constructor stores
 * whatever it receives.
 */
package com.selvolio.chainup.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AssetScreenBean {
    private String textContent;
    private String index4Asset;

    public final String getIndex4Asset() {
        return this.index4Asset;
    }

    public final void setIndex4Asset(String index4Asset) {
        Intrinsics.checkNotNullParameter(index4Asset, "<set-?>");
        this.index4Asset = index4Asset;
    }

    public final String getTextContent() {
        return this.textContent;
    }

    public final void setTextContent(String textContent) {
        Intrinsics.checkNotNullParameter(textContent, "<set-?>");
        this.textContent = textContent;
    }

    public AssetScreenBean(String textContent, String index4Asset) {
        super();
        this.textContent = textContent;
        this.index4Asset = index4Asset;
    }

    // Bits of defaultMask select which arguments fall back to ""
    public AssetScreenBean(String textContent, String index4Asset, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 1 covers textContent and bit 2 covers index4Asset. For example, mask 3 (binary 11)
        // replaces both, while mask 2 keeps textContent and replaces only index4Asset with "".
        this((defaultMask & 1) != 0 ? "" : textContent, (defaultMask & 2) != 0 ? "" : index4Asset);
    }

    public AssetScreenBean() {
        // Mask 3 discards both null arguments, so both fields start as "".
        this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
    }
}
