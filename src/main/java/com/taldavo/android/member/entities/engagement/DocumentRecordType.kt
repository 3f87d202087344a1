/*
 * Tags a document record with a media kind (UNKNOWN by default) and rebuilds instances from a
 * parcel by parsing one JSON string with Gson.
 */
package com.taldavo.android.member.entities.engagement

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

class DocumentRecordType(var type: DocumentType = DocumentType.UNKNOWN) : DocumentRecord() {

  enum class DocumentType {
    IMAGE, VIDEO, UNKNOWN
  }

  companion object {
    /** Parcelable Creator */
    @JvmField
    val CREATOR = object : Parcelable.Creator<DocumentRecordType> {
      override fun createFromParcel(parcel: Parcel): DocumentRecordType {
        // Reads one string from the parcel, so this type's JSON must be at the current read
        // position.
        return Gson().fromJson(parcel.readString(), DocumentRecordType::class.java)
      }

      override fun newArray(size: Int): Array<DocumentRecordType?> {
        return arrayOfNulls(size)
      }
    }
  }
}
