/*
 * Holds one received red-packet entry parsed by Gson: amount, coinSymbol, ctime, isNew, nickName,
 * isLucky and packetSn, each read from the JSON key of the same name. The no-argument constructor
 * goes through the mask constructor with every bit set. An instance therefore starts with zeros
 * and empty strings instead of nulls. Gson uses an available no-argument constructor and then
 * overwrites only the keys present in the payload. equals, hashCode and toString cover all seven
 * fields, so entries compare by value inside the mapList of the list and detail beans.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 接收到的红包信息
 * 金额，币种，创建时间
 * 用户昵称，是否手气最佳，红包sn
 * */
public final class ReceiveRedPackageBean {
    @SerializedName("amount")    private final Double amount;
    @SerializedName("coinSymbol")    private final String coinSymbol;
    @SerializedName("ctime")    private final Long ctime;
    @SerializedName("isNew")    private final Integer isNew;

    public final Integer getIsNew() {
        return isNew;
    }

    public final Integer getIsLucky() {
        return isLucky;
    }

    public final String getPacketSn() {
        return packetSn;
    }

    @SerializedName("isLucky") private final Integer isLucky;

    public ReceiveRedPackageBean() {
        // 127 is 1+2+4+8+16+32+64, one bit per field, so each of the seven nulls passed here is
        // replaced by its default in the mask constructor.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public ReceiveRedPackageBean(Double amount, String coinSymbol, Long ctime,Integer isNew, String nickName, Integer isLucky, String packetSn) {
        this.amount = amount;
        this.coinSymbol = coinSymbol;
        this.ctime = ctime;
        this.isNew = isNew;
        this.nickName = nickName;
        this.isLucky = isLucky;
        this.packetSn = packetSn;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final String getCoinSymbol() {
        return this.coinSymbol;
    }

    public final Long getCtime() {
        return this.ctime;
    }

    public final String getNickName() {
        return this.nickName;
    }

    @SerializedName("nickName") private final String nickName;
    @SerializedName("packetSn") private final String packetSn;

    public String toString() {
        return "ReceiveRedPackageBean(amount=" + this.amount + ", coinSymbol=" + this.coinSymbol + ", ctime=" + this.ctime + ", isNew=" + this.isNew + ", nickName=" + this.nickName + ", isLucky=" + this.isLucky + ", packetSn=" + this.packetSn + ")";
    }

    public int hashCode() {
        // Folds the seven fields in constructor order as running*31 + field hash, with a null
        // field adding 0. This keeps it consistent with equals, which checks the same seven
        // fields.
        int result = (((((((((((amount != null ? amount.hashCode() : 0) * 31) + (coinSymbol != null ? coinSymbol.hashCode() : 0)) * 31) + (ctime != null ? ctime.hashCode() : 0)) * 31) + (isNew != null ? isNew.hashCode() : 0)) * 31) + (nickName != null ? nickName.hashCode() : 0)) * 31) + (isLucky != null ? isLucky.hashCode() : 0)) * 31;
        String str = this.packetSn;
        return result + (str != null ? str.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ReceiveRedPackageBean) {
                ReceiveRedPackageBean receiveRedPackageBean = (ReceiveRedPackageBean) o;
                // Intrinsics.areEqual is null-safe and defers to equals, so amount compares
                // through Double.equals, under which 0.0 and -0.0 are different.
                if (Intrinsics.areEqual(this.amount, receiveRedPackageBean.amount) && Intrinsics.areEqual(this.coinSymbol, receiveRedPackageBean.coinSymbol) && Intrinsics.areEqual(this.ctime, receiveRedPackageBean.ctime) && Intrinsics.areEqual(this.isNew, receiveRedPackageBean.isNew)
                        && Intrinsics.areEqual(this.nickName, receiveRedPackageBean.nickName) && Intrinsics.areEqual(this.isLucky, receiveRedPackageBean.isLucky) && Intrinsics.areEqual(this.packetSn, receiveRedPackageBean.packetSn)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public /* synthetic */ ReceiveRedPackageBean(Double amount, String coinSym, Long ctime,Integer isNew, String nickName, Integer isLucky, String packet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each bit of i, from 1 for amount up to 64 for packetSn, swaps that argument for its
        // default. For example, i = 6 (2 + 4) sets coinSymbol to "" and ctime to 0, and the other
        // five arguments pass through unchanged.
        this((i & 1) != 0 ? Double.valueOf(0.0d) : amount,
                (i & 2) != 0 ? "" : coinSym,
                (i & 4) != 0 ? Long.valueOf(0L) : ctime,
                (i & 8) != 0 ? Integer.valueOf(0) : isNew,
                (i & 16) != 0 ? "" : nickName,
                (i & 32) != 0 ? Integer.valueOf(0) : isLucky,
                (i & 64) != 0 ? "" : packet);
    }

}
