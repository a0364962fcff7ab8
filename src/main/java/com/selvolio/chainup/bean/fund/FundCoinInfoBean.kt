/*
 * Holds one coin's account balances, deposit and withdraw switches, withdraw limits and fees, with
 * fields filled from JSON through the Gson @SerializedName keys. It is Parcelable, so it can pass
 * between Android components: writeToParcel flattens the fields in declaration order and the
 * Parcel constructor reads them back in that same order. It also supplies a sticky-header key, the
 * coin name's first letter, and a Comparator on that key, so coin lists can be grouped and sorted
 * alphabetically.
 */
package com.selvolio.chainup.bean.fund

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selvolio.chainup.bean.BaseStickyBean
import java.util.Comparator

/**
 * 各币种 对应的 账户信息 （总余额，可用余额，冻结余额等）
 */

/**
       相关字段说明：
        total_balance:账户总余额
        normal_balance:可用余额
        lock_balance:冻结资金
        overcharge_balance:冲币资金，不可用余额
        withdraw_min: 最小提币额
        withdraw_max:最大提币额
        defaultFee:默认提币手续费
        feeMin：最小提币手续费
        feeMax：最大提币手续费
 */
data class FundCoinInfoBean(

        @SerializedName("total_balance")   val totalBalance: String = "0",

        @SerializedName("normal_balance")    val normalBalance: String = "0",

        @SerializedName("present_coin_balance")    val presentCoinBalance: String = "0",

        @SerializedName("btcValuatin")    val btcValuatin: String = "",

        @SerializedName("coinName")   val coinName: String = "",

        @SerializedName("lock_balance")    val lockBalance: String = "0",

        @SerializedName("depositOpen")   val depositOpen: Int = 0,

        @SerializedName("withdrawOpen")   val withdrawOpen: Int = 0,

        @SerializedName("withdraw_min")    val withdrawMin: Double = 0.0,

        @SerializedName("withdraw_max")  val withdrawMax: Double = 0.0,

        @SerializedName("defaultFee")   val defaultFee: Double = 0.0,

        @SerializedName("feeMin")    val feeMin: Double = 0.0,

        @SerializedName("feeMax")   val feeMax: Double = 0.0,

        @SerializedName("checked")    val checked: String  = "",

        @SerializedName("allBtcValuatin")   val allBtcValuatin: String = "",
        //冲币资金，不可用余额
        @SerializedName("overcharge_balance")   val overcharge_balance: String? = "0",
        //C2C小额广告需要冻结的资金
        @SerializedName("lock_grant_divided_balance")   val lock_grant_divided_balance: String = "",
        //锁仓持仓总数量
        @SerializedName("lock_position_v2_amount")   val lock_position_v2_amount: String = "",

        @SerializedName("sort")   val sort: Int,

        @SerializedName("withdrawAddressMap")   val withdrawAddressMap: List<WithdrawAddressMap> = ArrayList()
):Parcelable, BaseStickyBean, Comparator<FundCoinInfoBean> {

        // Rebuilds the bean from a Parcel by reading values in exactly the order writeToParcel
        // writes them; reordering either side shifts every later field. A null string falls back
        // to the primary constructor's default, except overcharge_balance, which stays nullable. A
        // missing list becomes empty.
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "0",
                parcel.readString() ?: "0",
                parcel.readString() ?: "0",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "0",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.createTypedArrayList(WithdrawAddressMap.CREATOR) ?: ArrayList())

        // Compares by stickItem only and ignores the receiver. For example, "eth" against "BTC"
        // compares "E" with "B" and gives a positive result, so BTC sorts first. Coins with the
        // same first letter compare as equal. Both arguments must be non-null, because !! throws
        // otherwise.
        override fun compare(o1: FundCoinInfoBean?, o2: FundCoinInfoBean?): Int {
                return o1!!.stickItem.compareTo(o2!!.stickItem)
        }

        // The sticky-header key is the first character of coinName, upper-cased, so "usdt" yields
        // "U".
        override val stickItem: String
                get() = coinName.substring(0,1).toUpperCase()

        override fun toString(): String {
                return "FundCoinInfoBean(totalBalance='$totalBalance', normalBalance='$normalBalance', presentCoinBalance='$presentCoinBalance', btcValuatin='$btcValuatin', coinName='$coinName', lockBalance='$lockBalance', depositOpen=$depositOpen, withdrawOpen=$withdrawOpen, withdrawMin=$withdrawMin, withdrawMax=$withdrawMax, defaultFee=$defaultFee, feeMin=$feeMin, feeMax=$feeMax, checked='$checked', allBtcValuatin='$allBtcValuatin', overcharge_balance='$overcharge_balance', lock_grant_divided_balance='$lock_grant_divided_balance', sort=$sort, withdrawAddressMap=$withdrawAddressMap)"
        }

        // Writes the fields in the primary constructor's declaration order. Ints and doubles are
        // written raw, with no tags, so their positions matter as much as the strings' positions.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(totalBalance)
                parcel.writeString(normalBalance)
                parcel.writeString(presentCoinBalance)
                parcel.writeString(btcValuatin)
                parcel.writeString(coinName)
                parcel.writeString(lockBalance)
                parcel.writeInt(depositOpen)
                parcel.writeInt(withdrawOpen)
                parcel.writeDouble(withdrawMin)
                parcel.writeDouble(withdrawMax)
                parcel.writeDouble(defaultFee)
                parcel.writeDouble(feeMin)
                parcel.writeDouble(feeMax)
                parcel.writeString(checked)
                parcel.writeString(allBtcValuatin)
                parcel.writeString(overcharge_balance)
                parcel.writeString(lock_grant_divided_balance)
                parcel.writeString(lock_position_v2_amount)
                parcel.writeInt(sort)
                // The list is written last. Each element is flattened through WithdrawAddressMap's
                // own Parcelable code and rebuilt with its CREATOR.
                parcel.writeTypedList(withdrawAddressMap)
        }

        // Zero declares that the flattened content holds no file descriptors.
        override fun describeContents(): Int {
                return 0
        }

        // Naming the companion CREATOR gives the class a static CREATOR field, which is where the
        // Parcelable machinery looks for the factory.
        companion object CREATOR : Parcelable.Creator<FundCoinInfoBean> {
                override fun createFromParcel(parcel: Parcel): FundCoinInfoBean {
                        return FundCoinInfoBean(parcel)
                }

                /**
                 * Returns an array of nulls of the requested size, for the framework to fill.
                 */
                override fun newArray(size: Int): Array<FundCoinInfoBean?> {
                        return arrayOfNulls(size)
                }
        }
}
