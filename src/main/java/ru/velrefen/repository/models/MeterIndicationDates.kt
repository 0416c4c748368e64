/*
 * Holds optional per-meter-type indication dates plus a flag for adding values. Both go to a
 * Parcel, with a presence marker written before the list.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

data class MeterIndicationDates(
    val meterIndicationDateViews: List<MeterIndicationDate>?,
    val ableToAddValue: Boolean
) : Parcelable {
    fun getDates(counterType: Counter.CounterType): MeterIndicationDate? {
        // Returns the first entry whose meterType equals counterType, or null when the list is
        // null or nothing matches.
        return meterIndicationDateViews?.firstOrNull { it.meterType == counterType }
    }

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // MutableList calls the initializer once per index in order, so items come back in the
            // order writeToParcel wrote them.
            MutableList(parcel.readInt()) {
                parcel.readParcelable(MeterIndicationDates::class.java.classLoader)!!
            }
        } else null,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (meterIndicationDateViews != null) {
            parcel.writeInt(1)
            parcel.writeInt(meterIndicationDateViews.size)
            for (value in meterIndicationDateViews) parcel.writeParcelable(value, flags)
        } else parcel.writeInt(0)
        parcel.writeInt(if (ableToAddValue) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MeterIndicationDates> {
        override fun createFromParcel(parcel: Parcel) = MeterIndicationDates(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MeterIndicationDates>(size)
    }
}
