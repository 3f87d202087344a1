// Stand-in for the maps SDK's public StreetViewPanoramaLocation (the SDK is not served): where a
// panorama is.
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds no panorama links, which the public class keeps beside the position and pano id.
 */
public final class StreetViewPanoramaLocation implements Parcelable {

    public static final Creator<StreetViewPanoramaLocation> CREATOR = new Creator<StreetViewPanoramaLocation>() {
        @Override
        public StreetViewPanoramaLocation createFromParcel(Parcel in) {
            return new StreetViewPanoramaLocation(LatLng.CREATOR.createFromParcel(in), in.readString());
        }

        @Override
        public StreetViewPanoramaLocation[] newArray(int size) {
            return new StreetViewPanoramaLocation[size];
        }
    };

    public final LatLng position;
    public final String panoId;

    public StreetViewPanoramaLocation(LatLng position, String panoId) {
        this.position = position;
        this.panoId = panoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        position.writeToParcel(out, flags);
        out.writeString(panoId);
    }
}
