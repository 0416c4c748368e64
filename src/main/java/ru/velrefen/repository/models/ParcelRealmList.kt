/*
 * A pair of Parcel extensions: one writes a nullable RealmList as a presence flag, a size and then
 * each item, and the other reads that layout back.
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel

fun <T: RealmModel> Parcel.readRealmList(clazz: Class<T>): RealmList<T>? where T : Parcelable {
    var items: RealmList<T>? = null
    // A zero flag leaves the result null, so a null list stays null instead of becoming empty.
    if (readInt() > 0) {
        items = RealmList()
        repeat(readInt()) {
            items.add(readParcelable(clazz.classLoader)!!)
        }
    }
    return items
}

fun <T: RealmModel> Parcel.writeRealmList(realmList: RealmList<T>?, clazz: Class<T>) where T : Parcelable {
    writeInt(if (realmList == null) 0 else 1)
    if (realmList != null) {
        writeInt(realmList.size)
        for (item in realmList) {
            writeParcelable(item, 0)
        }
    }
}
