/*
 * Holds the detail view of one red packet as parsed by Gson: total amount and count, received
 * amount and count, the receivers as ReceiveRedPackageBean entries, sender nickname, QR code,
 * status, tip, coin symbol, url and background. The no-argument constructor sets all thirteen mask
 * bits. Numbers therefore start at zero, strings empty and mapList as a fresh ArrayList before
 * Gson fills the keys present. equals and hashCode cover all thirteen fields, while toString
 * prints ten of them.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RedPackageDetailBean {
    @SerializedName("amount")    private final Double amount;
    @SerializedName("background")    private final String background;
    @SerializedName("coinSymbol")    private final String coinSymbol;
    @SerializedName("count")    private final Integer count;
    /**
     * The JSON keys getAmount and getCount land in receivedAmount and receivedCount, which callers
     * read through getReceivedAmount and getReceivedCount.
     */
    @SerializedName("getAmount")    private final Double receivedAmount;
    @SerializedName("getCount")    private final Integer receivedCount;

    @SerializedName("mapList")    private final ArrayList<ReceiveRedPackageBean> mapList;

    public final Double getMyAmount() {
        return this.myAmount;
    }

    @SerializedName("myAmount")    private final Double myAmount;
    @SerializedName("nickName")    private final String nickName;
    /**
     * Mapped from the capitalised key QRCode. It has no getter, so only equals, hashCode and
     * toString read it.
     */
    @SerializedName("QRCode")    private final String qrCode;
    @SerializedName("status")    private final Integer status;
    @SerializedName("url")    private final String url;
    @SerializedName("tip")    private final String tip;

    public final Integer getReceivedCount() {
        return receivedCount;
    }

    public final String getTip() {
        return this.tip;
    }

    public String toString() {
        // Leaves out receivedAmount, receivedCount and background, so two beans that print the
        // same text can still be unequal.
        return "RedPackageDetailBean(amount=" + this.amount + ", myAmount=" + this.myAmount + ", count=" + this.count + ", mapList=" + this.mapList + ", nickName=" + this.nickName + ", qRCode=" + this.qrCode + ", status=" + this.status + ", tip=" + this.tip + ", coinSymbol="+coinSymbol+", url="+url+")";
    }

    public int hashCode() {
        // Starts the 31-based fold in the order amount, myAmount, receivedAmount, count,
        // receivedCount, mapList. The lines below continue it through nickName, qrCode, status,
        // tip, coinSymbol, url and background, with null fields adding 0.
        int result = (((((((((((amount != null ? amount.hashCode() : 0) * 31) + (myAmount != null ? myAmount.hashCode() : 0)) * 31) + (receivedAmount != null ? receivedAmount.hashCode() : 0)) * 31) + (count != null ? count.hashCode() : 0)) * 31) + (receivedCount != null ? receivedCount.hashCode() : 0)) * 31) + (mapList != null ? mapList.hashCode() : 0)) * 31;
        String str = this.nickName;
        int result1 = (result + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.qrCode;
        int result2 = (result1 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.status;
        int result3 = (result2 + (num != null ? num.hashCode() : 0)) * 31;
        String str3 = this.tip;
        int result4 = (result3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.coinSymbol;
        int result5 = (result4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.url;
        int result6 = (result5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.background;
        return result6 + (str6 != null ? str6.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RedPackageDetailBean) {
                RedPackageDetailBean redPackageDetailBean = (RedPackageDetailBean) o;
                // Compares the same thirteen fields the hash uses. mapList equality walks both
                // lists and calls ReceiveRedPackageBean.equals on each pair of entries.
                if (Intrinsics.areEqual(this.amount, redPackageDetailBean.amount) && Intrinsics.areEqual(this.myAmount, redPackageDetailBean.myAmount) && Intrinsics.areEqual(this.receivedAmount, redPackageDetailBean.receivedAmount)
                        && Intrinsics.areEqual(this.count, redPackageDetailBean.count) && Intrinsics.areEqual(this.receivedCount, redPackageDetailBean.receivedCount) && Intrinsics.areEqual(this.mapList, redPackageDetailBean.mapList) && Intrinsics.areEqual(this.nickName, redPackageDetailBean.nickName) && Intrinsics.areEqual(this.qrCode, redPackageDetailBean.qrCode) && Intrinsics.areEqual(this.status, redPackageDetailBean.status) && Intrinsics.areEqual(this.tip, redPackageDetailBean.tip) && Intrinsics.areEqual(this.coinSymbol, redPackageDetailBean.coinSymbol) && Intrinsics.areEqual(this.url, redPackageDetailBean.url) && Intrinsics.areEqual(this.background, redPackageDetailBean.background)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public /* synthetic */ RedPackageDetailBean(Double amount, Double myAmount,Double receivedAmount, Integer count,Integer receivedCount,ArrayList<ReceiveRedPackageBean> mapList, String nickName, String qRCode, Integer status, String tip, String coinSymbol,String url,String background, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Thirteen bits, from 1 for amount through 4096 for background in parameter order, each
        // swap their argument for a default. mapList gets a new ArrayList on each call, so
        // instances never share a default list.
        this((i & 1) != 0 ? Double.valueOf(0.0d) : amount,
                (i & 2) != 0 ? Double.valueOf(0.0d) : myAmount,
                (i & 4) != 0 ? Double.valueOf(0.0d) : receivedAmount,
                (i & 8) != 0 ? Integer.valueOf(0) : count,
                (i & 16) != 0 ? Integer.valueOf(0) : receivedCount,
                (i & 32) != 0 ? new ArrayList() : mapList,
                (i & 64) != 0 ? "" : nickName,
                (i & 128) != 0 ? "" : qRCode,
                (i & 256) != 0 ? Integer.valueOf(0) : status,
                (i & 512) != 0 ? "" : tip,
                (i & 1024) != 0 ? "" : coinSymbol,
                (i & 2048) != 0 ? "" : url,
                (i & 4096) != 0 ? "" : background);
    }

    public RedPackageDetailBean() {
        // 8191 is 2^13 - 1, with all thirteen bits set, so every null passed here becomes its
        // default.
        this(null, null, null, null, null, null, null, null, null, null,null,null,null, 8191, null);
    }

    public RedPackageDetailBean(Double amount,Double myAmount,Double receivedAmount, Integer count,Integer receivedCount, ArrayList<ReceiveRedPackageBean> mapList, String nickName, String qrCode, Integer status, String tip, String coinSymbol,String url,String background) {
        this.amount = amount;
        this.myAmount = myAmount;
        this.receivedAmount = receivedAmount;
        this.count = count;
        this.receivedCount = receivedCount;
        this.mapList = mapList;
        this.nickName = nickName;
        this.qrCode = qrCode;
        this.status = status;
        this.tip = tip;
        this.coinSymbol = coinSymbol;
        this.url = url;
        this.background = background;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final String getBackground() {
        return background;
    }

    public final String getCoinSymbol() {
        return coinSymbol;
    }

    /**
     * Returns the stored list directly, so entries a caller adds become part of this bean's
     * equality and hash.
     */
    public final ArrayList<ReceiveRedPackageBean> getMapList() {
        return this.mapList;
    }

    public final Integer getCount() {
        return count;
    }

    public final Double getReceivedAmount() {
        return receivedAmount;
    }

    public final String getUrl() {
        return url;
    }

    public final String getNickName() {
        return nickName;
    }
}
