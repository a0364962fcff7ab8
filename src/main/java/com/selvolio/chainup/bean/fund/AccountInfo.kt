/*
 * Holds an account's per-coin map and total-balance fields, decoded by Gson from the annotated
 * keys and sent through a Parcel. writeToParcel and the Parcel constructor must handle the three
 * fields in one order: map, symbol, balance.
 */
package com.selvolio.chainup.bean.fund

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/**
 * des:资产详情bean
 */
data class AccountInfo(
        @SerializedName("allCoinMap")
        val allCoinMap: LinkedHashMap<String, FundCoinInfoBean> = LinkedHashMap(),
        @SerializedName("totalBalanceSymbol") //总资产折合符号
        val totalBalanceSymbol: String = "",
        @SerializedName("totalBalance") //法币总资产
        val totalBalance: String = "0"

) : Parcelable {
    /**
     * Reads the fields back in writeToParcel's order; a null string falls back to the same default
     * the primary constructor uses.
     */
    constructor(parcel: Parcel) : this(
            parcel.readSerializable() as LinkedHashMap<String, FundCoinInfoBean>,
            parcel.readString()?:"",
            parcel.readString()?:"0") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(allCoinMap)
        parcel.writeString(totalBalanceSymbol)
        parcel.writeString(totalBalance)
    }

    override fun describeContents(): Int {
        // Zero, since no file descriptors are written.
        return 0
    }

    override fun toString(): String {
        return "AccountInfo(allCoinMap=$allCoinMap, totalBalanceSymbol='$totalBalanceSymbol', totalBalance='$totalBalance')"
    }

    companion object CREATOR : Parcelable.Creator<AccountInfo> {
        override fun createFromParcel(parcel: Parcel): AccountInfo {
            return AccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<AccountInfo?> {
            return arrayOfNulls(size)
        }
    }

}
