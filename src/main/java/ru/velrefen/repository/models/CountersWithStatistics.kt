/*
 * Bundles per-type meter statistics with the meter list and writes both to a Parcel as
 * count-prefixed sequences, statistics first and meters second.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable

data class CountersWithStatistics(
    val meterTypeStatistics: List<MeterTypeStatistics>,
    val meters: List<Counter>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        mutableListOf<MeterTypeStatistics>().apply {
            // Statistics are read through their CREATOR directly, because writeToParcel stores
            // them without a class name; both sides must keep this form.
            repeat(parcel.readInt()) {
                add(MeterTypeStatistics.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<Counter>().apply {
            repeat(parcel.readInt()) {
                // Meters were written with writeParcelable, which records their class, so they are
                // read back through this class's loader.
                add(parcel.readParcelable(CountersWithStatistics::class.java.classLoader)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(meterTypeStatistics.size)
        for (statistics in meterTypeStatistics) {
            statistics.writeToParcel(parcel, 0)
        }
        // An empty list writes a count of zero and reads back as an empty list.
        parcel.writeInt(meters.size)
        for (counter in meters) {
            parcel.writeParcelable(counter, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountersWithStatistics> {
        override fun createFromParcel(parcel: Parcel): CountersWithStatistics {
            return CountersWithStatistics(parcel)
        }

        override fun newArray(size: Int): Array<CountersWithStatistics?> {
            return arrayOfNulls(size)
        }
    }
}
