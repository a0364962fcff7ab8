/*
 * Models the setup data for sending a red packet: a default tip and a list of per-coin Symbol
 * settings, read by Gson from defaultTip and symbolList. The no-argument constructors of both the
 * outer class and Symbol pass masks with every bit set. A fresh outer object therefore has an
 * empty tip and an empty symbol list. A fresh Symbol has amount "0.0", an empty coin symbol and
 * zero limits. Symbol.amount is the only field that can change after construction, through
 * setAmount; every other field is final.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 红包初始化界面
 */
public final class RedPackageInitInfo {
    //defaultTip 这个是发红包的提示，有默认值
    @SerializedName("defaultTip")    private final String defaultTip;
    /**
     * Each element describes one coin's limits. The mask default is Kotlin's empty read-only list,
     * so adding to it throws UnsupportedOperationException.
     */
    @SerializedName("symbolList")    private final List<Symbol> symbolList;

    public RedPackageInitInfo() {
        // 3 sets both bits, giving defaultTip "" and an empty symbolList.
        this(null, null, 3, null);
    }

    public final String getDefaultTip() {
        return this.defaultTip;
    }

    public final List<Symbol> getSymbolList() {
        return this.symbolList;
    }

    public String toString() {
        return "RedPackageInitInfo(defaultTip=" + this.defaultTip + ", symbolList=" + this.symbolList + ")";
    }

    /**
     * Hashes defaultTip and then symbolList with the factor 31. The list hash is built from each
     * Symbol.hashCode, so calling setAmount on a contained Symbol changes this hash too.
     */
    public int hashCode() {
        String str = this.defaultTip;
        int result = (str != null ? str.hashCode() : 0) * 31;
        List<Symbol> list = this.symbolList;
        return result + (list != null ? list.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RedPackageInitInfo) {
                RedPackageInitInfo redPackageInitInfo = (RedPackageInitInfo) o;
                if (Intrinsics.areEqual(this.defaultTip, redPackageInitInfo.defaultTip) && Intrinsics.areEqual(this.symbolList, redPackageInitInfo.symbolList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public /* synthetic */ RedPackageInitInfo(String defaultTip, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : defaultTip,
                (i & 2) != 0 ? CollectionsKt.emptyList() : list);
    }

    public RedPackageInitInfo(String defaultTip, List<Symbol> symbolList) {
        this.defaultTip = defaultTip;
        this.symbolList = symbolList;
    }

    /**
     * 每一个币种的信息都被封装在这个类里面
     */
    public static final class Symbol {
        /**
         * Kept as a String, unlike the Double single-amount limits, and left non-final so
         * setAmount can replace it after parsing. The mask default is the text "0.0".
         */
        @SerializedName("amount")private String amount;
        @SerializedName("coinSymbol")private final String coinSymbol;
        @SerializedName("expiredHour")private final Integer expiredHour;
        @SerializedName("generalStatus")private final Integer generalStatus;
        @SerializedName("randomStatus")private final Integer randomStatus;
        @SerializedName("singleAmountMax")private final Double singleAmountMax;
        @SerializedName("singleAmountMin")private final Double singleAmountMin;
        @SerializedName("singleCountMax")private final Integer singleCountMax;

        public Symbol() {
            // 255 sets all eight bits, so each of the eight fields takes its default.
            this(null, null, null, null, null, null, null, null, 255, null);
        }

        public Symbol(String amount, String coinSymbol, Integer expiredHour, Integer generalStatus, Integer randomStatus, Double singleAmountMax, Double singleAmountMin, Integer singleCountMax) {
            this.amount = amount;
            this.coinSymbol = coinSymbol;
            this.expiredHour = expiredHour;
            this.generalStatus = generalStatus;
            this.randomStatus = randomStatus;
            this.singleAmountMax = singleAmountMax;
            this.singleAmountMin = singleAmountMin;
            this.singleCountMax = singleCountMax;
        }

        public final String getAmount() {
            return this.amount;
        }

        public final String getCoinSymbol() {
            return this.coinSymbol;
        }

        public final Integer getExpiredHour() {
            return this.expiredHour;
        }

        public final Integer getGeneralStatus() {
            return this.generalStatus;
        }

        public final Integer getRandomStatus() {
            return this.randomStatus;
        }

        public String toString() {
            return "Symbol(amount=" + this.amount + ", coinSymbol=" + this.coinSymbol + ", expiredHour=" + this.expiredHour + ", generalStatus=" + this.generalStatus + ", randomStatus=" + this.randomStatus + ", singleAmountMax=" + this.singleAmountMax + ", singleAmountMin=" + this.singleAmountMin + ", singleCountMax=" + this.singleCountMax + ")";
        }

        /**
         * The hash includes the mutable amount. A Symbol kept in a HashSet or used as a HashMap
         * key must not have setAmount called while it is stored there, or lookups will miss it.
         */
        public int hashCode() {
            String str = this.amount;
            int result = (((((((((((((str != null ? str.hashCode() : 0) * 31) + (coinSymbol != null ? coinSymbol.hashCode() : 0)) * 31) + (expiredHour != null ? expiredHour.hashCode() : 0)) * 31) + (generalStatus != null ? generalStatus.hashCode() : 0)) * 31) + (randomStatus != null ? randomStatus.hashCode() : 0)) * 31) + (singleAmountMax != null ? singleAmountMax.hashCode() : 0)) * 31) + (singleAmountMin != null ? singleAmountMin.hashCode() : 0)) * 31;
            Integer num = this.singleCountMax;
            return result + (num != null ? num.hashCode() : 0);
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Symbol) {
                    Symbol symbol = (Symbol) o;
                    if (Intrinsics.areEqual(this.amount, symbol.amount) && Intrinsics.areEqual(this.coinSymbol, symbol.coinSymbol) && Intrinsics.areEqual(this.expiredHour, symbol.expiredHour) && Intrinsics.areEqual(this.generalStatus, symbol.generalStatus) && Intrinsics.areEqual(this.randomStatus, symbol.randomStatus) && Intrinsics.areEqual(this.singleAmountMax, symbol.singleAmountMax) && Intrinsics.areEqual(this.singleAmountMin, symbol.singleAmountMin) && Intrinsics.areEqual(this.singleCountMax, symbol.singleCountMax)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public final Double getSingleAmountMax() {
            return this.singleAmountMax;
        }

        public final Double getSingleAmountMin() {
            return this.singleAmountMin;
        }

        public final Integer getSingleCountMax() {
            return this.singleCountMax;
        }

        /**
         * Changes equals and hashCode of this Symbol and of any RedPackageInitInfo whose
         * symbolList holds it.
         */
        public final void setAmount(String str) {
            this.amount = str;
        }

        public Symbol(String amount, String coinSymbol, Integer expiredHour, Integer generalStatus, Integer randomStatus, Double singleAmountMax, Double singleAmountMin, Integer singleCountMax, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 1 through 128 follow the parameter order from amount to singleCountMax. For
            // example, i = 96 (32 + 64) resets only singleAmountMax and singleAmountMin to 0.0.
            this((i & 1) != 0 ? "0.0" : amount,
                    (i & 2) != 0 ? "" : coinSymbol,
                    (i & 4) != 0 ? Integer.valueOf(0) : expiredHour,
                    (i & 8) != 0 ? Integer.valueOf(0) : generalStatus,
                    (i & 16) != 0 ? Integer.valueOf(0) : randomStatus,
                    (i & 32) != 0 ? Double.valueOf(0.0d) : singleAmountMax,
                    (i & 64) != 0 ? Double.valueOf(0.0d) : singleAmountMin,
                    (i & 128) != 0 ? Integer.valueOf(0) : singleCountMax);
        }
    }
}
