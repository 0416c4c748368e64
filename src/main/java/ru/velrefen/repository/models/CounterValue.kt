/*
 * Carries a meter id with up to three optional reading strings through a Parcel. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

class CounterValue(
    val meterId: Long,
    val value1: String?,
    val value2: String?,
    val value3: String?
) : Parcelable {

    /**
     * Null strings survive the round trip, because readString returns null wherever writeString
     * wrote null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(meterId)
        parcel.writeString(value1)
        parcel.writeString(value2)
        parcel.writeString(value3)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CounterValue> {
        override fun createFromParcel(parcel: Parcel): CounterValue {
            return CounterValue(parcel)
        }

        override fun newArray(size: Int): Array<CounterValue?> {
            return arrayOfNulls(size)
        }
    }
}
