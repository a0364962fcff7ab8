/*
 * Holds one withdrawal address record, read from JSON by its Gson field names and passed between
 * components as a Parcelable. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: address, label, id, uid, symbol, status, trustType, ctime. Changing
 * either side alone shifts every later value.
 */
package com.selvolio.chainup.bean.fund

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WithdrawAddressMap(

        @SerializedName("address")
        val address: String = "",              //提币地址

        @SerializedName("label")
        val label: String = "",                //地址备注

        @SerializedName("id")
        val id: Int = 0,           //提币地址ID

        @SerializedName("uid")
        val uid: Int = 0,                  //用户id

        @SerializedName("symbol")
        val symbol: String = "",               //币种名称

        @SerializedName("status")
        val status: Int = 0,       //地址状态（参数请直接参考枚举）

        @SerializedName("trustType")
        val trustType: Int = 0,    //是否为白名单

        @SerializedName("ctime")
        val ctime: Long = 0L                  //创建时间

) : Parcelable {


    /**
     * A null string in the parcel becomes an empty string, matching the property defaults.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readLong()
    )

    override fun toString(): String {
        // trustType is left out of this text, unlike every other field.
        return "WithdrawAddressMap(address='$address', label='$label', id=$id, uid=$uid, symbol='$symbol', status=$status, ctime=$ctime)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeString(label)
        writeInt(id)
        writeInt(uid)
        writeString(symbol)
        writeInt(status)
        writeInt(trustType)
        writeLong(ctime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawAddressMap> = object : Parcelable.Creator<WithdrawAddressMap> {
            override fun createFromParcel(source: Parcel): WithdrawAddressMap = WithdrawAddressMap(source)
            // The slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<WithdrawAddressMap?> = arrayOfNulls(size)
        }
    }

}
