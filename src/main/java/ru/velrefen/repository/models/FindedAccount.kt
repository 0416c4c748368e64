/*
 * Wraps an AisAccount with two check flags, a sum and a date string. It moves them through a
 * Parcel in a fixed order that the Parcel constructor reads back identically.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

class FindedAccount(
    val account: AisAccount,
    val isSumCorrect: Boolean,
    val isVerified: Boolean,
    var sum: Long,
    var date: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(FindedAccount::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        parcel.writeInt(if (isSumCorrect) 1 else 0)
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeLong(sum)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindedAccount> {
        override fun createFromParcel(parcel: Parcel): FindedAccount {
            return FindedAccount(parcel)
        }

        override fun newArray(size: Int): Array<FindedAccount?> {
            return arrayOfNulls(size)
        }
    }
}
