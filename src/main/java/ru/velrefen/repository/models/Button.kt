/*
 * Holds a button's label and link, carries both through an Android Parcel, and checks the label
 * for a final word "мир".
 */
package ru.velrefen.repository.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class Button(
    val text: String,
    val url: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    fun containWordMirForCashback(): Boolean {
        // With no space in the text, substringAfterLast returns the whole text, which then counts
        // as the last word.
        val lastWord = text.substringAfterLast(" ")
        return lastWord.equals("мир", true)
    }

    fun getTextWithoutWordMir(): String {
        // This cuts at the last "мир" anywhere in the lowercased text, so "Оплата Мир" gives
        // "оплата " with a trailing space; text without it comes back whole, only lowercased.
        return text.lowercase(Locale("ru")).substringBeforeLast("мир")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            return Button(parcel)
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }
}
