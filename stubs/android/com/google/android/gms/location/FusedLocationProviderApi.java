// Stand-in for Google Play services' FusedLocationProviderApi (play-services-location: the library
// is served on Maven Central, but it calls the Play services app on the device, which this machine
// lacks); LocationServices.FusedLocationApi implements it.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /** The best recent location of the device, or null when none is known. */
    Location getLastLocation(GoogleApiClient client);
}
