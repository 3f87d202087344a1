// Stand-in for Google Play services' LocationServices (play-services-location: the library is
// served on Maven Central, but it calls the Play services app on the device, which this machine
// lacks). The fused location is the one the system property "stub.location" gives as
// "latitude,longitude" (for runs), else the newest last known location of the platform's
// LocationManager (the device's own, or what a test sets).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final String LOCATION_PROPERTY = "stub.location";

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = client -> {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null && setting.contains(",")) {
            String[] latLng = setting.split(",");
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        }
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException e) {
                    // no permission for this provider
                }
            }
        }
        return newest;
    };
}
