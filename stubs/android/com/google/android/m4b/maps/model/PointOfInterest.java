// Stand-in for the maps SDK's public PointOfInterest (the SDK is not served): a tapped place.
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PointOfInterest implements Parcelable {

    public static final Creator<PointOfInterest> CREATOR = new Creator<PointOfInterest>() {
        @Override
        public PointOfInterest createFromParcel(Parcel in) {
            return new PointOfInterest(LatLng.CREATOR.createFromParcel(in), in.readString(), in.readString());
        }

        @Override
        public PointOfInterest[] newArray(int size) {
            return new PointOfInterest[size];
        }
    };

    public final LatLng latLng;
    public final String placeId;
    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        latLng.writeToParcel(out, flags);
        out.writeString(placeId);
        out.writeString(name);
    }
}
