/*
 * A Realm-stored debt summary that can also be parceled. It holds an optional overall debt, a
 * debtor flag that Gson maps from the JSON key "isDebtor", and a RealmList of account debts that
 * AccountDebtRealmListParceler reads and writes.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class DebtInfo(
    var serviceOverallDebt: Double? = null,
    @SerializedName("isDebtor")
    var debtor: Boolean = false,
    var personalAccountDebts: RealmList<AccountDebt> = RealmList()
): RealmModel, Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readInt() != 0,
        AccountDebtRealmListParceler.create(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (serviceOverallDebt != null) {
            parcel.writeInt(1)
            parcel.writeDouble(serviceOverallDebt!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (debtor) 1 else 0)
        // The list is written last, matching the third argument of the Parcel constructor.
        with(AccountDebtRealmListParceler) {
            personalAccountDebts.write(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DebtInfo> {
        override fun createFromParcel(parcel: Parcel): DebtInfo {
            return DebtInfo(parcel)
        }

        override fun newArray(size: Int): Array<DebtInfo?> {
            return arrayOfNulls(size)
        }
    }
}
