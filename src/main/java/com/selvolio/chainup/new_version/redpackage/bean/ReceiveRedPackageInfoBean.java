/*
 * Carries a received-red-packet summary parsed by Gson: allAmount, count, nickName and rateSymbol.
 * The no-argument constructor sets all four mask bits, so fields start as 0.0, 0, "" and ""
 * instead of null, and any JSON keys present then overwrite them. nickName has no getter and is
 * read only by toString, equals and hashCode.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveRedPackageInfoBean{
    @SerializedName("allAmount") private final Double allAmount;

    public final Double getAllAmount() {
        return this.allAmount;
    }

    public final Integer getCount() {
        return this.count;
    }

    @SerializedName("count") private final Integer count;
    @SerializedName("nickName") private final String nickName;
    @SerializedName("rateSymbol") private final String rateSymbol;

    public final String getRateSymbol() {
        return this.rateSymbol;
    }

    public String toString() {
        return "ReceiveRedPackageInfoBean(allAmount=" + this.allAmount + ", count=" + this.count + ", nickName=" + this.nickName + ", rateSymbol=" + this.rateSymbol + ")";
    }

    public int hashCode() {
        // Combines allAmount, count, nickName and rateSymbol in that order with the factor 31, a
        // null adding 0. These are the same four fields that equals compares.
        int result = (((((allAmount != null ? allAmount.hashCode() : 0) * 31) + (count != null ? count.hashCode() : 0)) * 31) + (nickName != null ? nickName.hashCode() : 0)) * 31;
        String str = this.rateSymbol;
        return result + (str != null ? str.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ReceiveRedPackageInfoBean) {
                ReceiveRedPackageInfoBean infoBean = (ReceiveRedPackageInfoBean) o;
                if (Intrinsics.areEqual(this.allAmount, infoBean.allAmount) && Intrinsics.areEqual(this.count, infoBean.count) && Intrinsics.areEqual(this.nickName, infoBean.nickName) && Intrinsics.areEqual(this.rateSymbol, infoBean.rateSymbol)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public ReceiveRedPackageInfoBean() {
        // 15 sets bits 1, 2, 4 and 8, one per field, so every null passed here becomes its
        // default.
        this(null, null, null, null, 15, null);
    }

    public ReceiveRedPackageInfoBean(Double allAmount, Integer count, String nickName, String rateSymbol) {
        this.allAmount = allAmount;
        this.count = count;
        this.nickName = nickName;
        this.rateSymbol = rateSymbol;
    }

    public /* synthetic */ ReceiveRedPackageInfoBean(Double allAmount, Integer count, String nickName, String rate, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults allAmount to 0.0, bit 2 sets count to 0, and bits 4 and 8 set nickName
        // and rate to "". For example, i = 9 replaces only allAmount and rate.
        this((i & 1) != 0 ? Double.valueOf(0.0d) : allAmount,
                (i & 2) != 0 ? Integer.valueOf(0) : count,
                (i & 4) != 0 ? "" : nickName,
                (i & 8) != 0 ? "" : rate);
    }
}
