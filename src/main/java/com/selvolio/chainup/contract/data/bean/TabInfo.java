/*
 * Holds a name, an index and an optional extras string. The constructors and setName reject a null
 * name through Kotlin's parameter check, which throws at once. Extras may be null. A constructor
 * that omits index leaves it 0, and one that omits extras leaves it null.
 */
package com.selvolio.chainup.contract.data.bean;

import kotlin.jvm.internal.Intrinsics;

public final class TabInfo {
    private String extras;
    private int index;
    private String name;

    public TabInfo(String name, int index) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.index = index;
    }

    public TabInfo(String name, int index, String extras) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.index = index;
        this.extras = extras;
    }

    public TabInfo(String name, String extras) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.extras = extras;
    }

    public final String getExtras() {
        return this.extras;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }

    public final void setExtras(String extras) {
        this.extras = extras;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
}
