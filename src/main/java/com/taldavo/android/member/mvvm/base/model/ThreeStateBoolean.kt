/*
 * A three-valued flag written to a parcel by its constant name and read back with valueOf, so a
 * parcel holds the name and not the position.
 */
package com.taldavo.android.member.mvvm.base.model

import android.os.Parcel
import android.os.Parcelable

enum class ThreeStateBoolean : Parcelable {
    DEFAULT,
    FALSE,
    TRUE;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ThreeStateBoolean> {
            override fun createFromParcel(parcel: Parcel): ThreeStateBoolean {
                // valueOf throws if the string is null or is not a constant name.
                return valueOf(parcel.readString())
            }

            override fun newArray(size: Int): Array<ThreeStateBoolean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
