/*
 * Holds a coin's address list as read from the server, and makes each Address parcelable by hand.
 * writeToParcel and createFromParcel must use the same field order, id, address, symbol, label, or
 * the values come back shifted.
 */
package com.selvolio.chainup.bean.address

import android.os.Parcel
import android.os.Parcelable

/** The user's withdraw addresses of a coin (addr/address_list). */
class AddressBean {
    /**
     * Stays null unless the reply fills it.
     */
    var addressList: List<Address>? = null

    /** One address; handed to the withdraw screen as an intent extra. */
    class Address() : Parcelable {
        var id: Int = 0
        var address: String? = null
        var symbol: String? = null
        var label: String? = null

        /**
         * writeString accepts null, so a null address, symbol or label comes back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(address)
            parcel.writeString(symbol)
            parcel.writeString(label)
        }

        /**
         * 0 means no file descriptors are written.
         */
        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel) = Address().apply {
                    id = parcel.readInt()
                    address = parcel.readString()
                    symbol = parcel.readString()
                    label = parcel.readString()
                }

                override fun newArray(size: Int) = arrayOfNulls<Address>(size)
            }
        }
    }
}
