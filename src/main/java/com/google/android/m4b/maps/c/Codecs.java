package com.google.android.m4b.maps.c;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reads and writes of binder calls: a parcelable is written after a 0/1 presence flag,
 * an interface as its binder, a boolean as an int.
 */
public final class Codecs {

  private Codecs() {}

  public static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static void writeInterface(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  public static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static boolean readBoolean(Parcel parcel) {
    return parcel.readInt() != 0;
  }
}
