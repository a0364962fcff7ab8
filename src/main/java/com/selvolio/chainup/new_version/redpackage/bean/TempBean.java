/*
 * Pairs a coin string with a money string, both read by Gson from the keys coin and money. The
 * no-argument constructor passes mask 3, so both start as "" instead of null. equals and hashCode
 * compare and fold the two strings in the order coin, then money.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TempBean {
    public final String getCoin() {
        return this.coin;
    }

    @SerializedName("coin")
    private final String coin;

    public final String getMoney() {
        return this.money;
    }

    @SerializedName("money")
    private final String money;

    public TempBean() {
        this(null, null, 3, null);
    }

    public TempBean(String str, String str2) {
        this.coin = str;
        this.money = str2;
    }

    public String toString() {
        return "TempBean(coin=" + this.coin + ", money=" + this.money + ")";
    }

    public int hashCode() {
        String str = this.coin;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.money;
        return result + (str2 != null ? str2.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TempBean) {
                TempBean tempBean = (TempBean) o;
                if (Intrinsics.areEqual(this.coin, tempBean.coin) && Intrinsics.areEqual(this.money, tempBean.money)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public /* synthetic */ TempBean(String amount, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces amount, which becomes coin, and bit 2 replaces str, which becomes money,
        // each with "". For example, i = 2 keeps the first argument and empties only money.
        this((i & 1) != 0 ? "" : amount,
                (i & 2) != 0 ? "" : str);
    }
}
