/*
 * Adds no members; marks Parcelable entities such as AbsParcelableEntity subclasses.
 */
package com.taldavo.android.member.entities;

import android.os.Parcelable;

public interface BaseEntity extends Parcelable {
    // marker interface
}
