/*
 * Parcels a RealmList of parcelable Realm models, passing both reading and writing to Parcel
 * helpers keyed by the implementer's clazz.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import kotlinx.android.parcel.Parceler

interface RealmListParceler<T> : Parceler<RealmList<T>>
        where T :  RealmModel,
              T : Parcelable {

    /**
     * The !! throws if the read yields null.
     */
    override fun create(parcel: Parcel): RealmList<T> = parcel.readRealmList(clazz)!!

    override fun RealmList<T>.write(parcel: Parcel, flags: Int) {
        parcel.writeRealmList(this, clazz)
    }

    val clazz: Class<T>
}
