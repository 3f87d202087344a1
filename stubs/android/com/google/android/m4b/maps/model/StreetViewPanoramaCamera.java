// Stand-in for the maps SDK's public StreetViewPanoramaCamera (the SDK is not served).
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StreetViewPanoramaCamera implements Parcelable {

    public static final Creator<StreetViewPanoramaCamera> CREATOR = new Creator<StreetViewPanoramaCamera>() {
        @Override
        public StreetViewPanoramaCamera createFromParcel(Parcel in) {
            return new StreetViewPanoramaCamera(in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public StreetViewPanoramaCamera[] newArray(int size) {
            return new StreetViewPanoramaCamera[size];
        }
    };

    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Stores the values as given, while the public class rejects a tilt outside -90 to 90 and
     * brings the bearing into 0 to 360.
     */
    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(zoom);
        out.writeFloat(tilt);
        out.writeFloat(bearing);
    }
}
