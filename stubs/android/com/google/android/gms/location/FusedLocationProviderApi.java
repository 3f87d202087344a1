// Stand-in for Google Play services' FusedLocationProviderApi (play-services-location, not served
// on Maven Central); LocationServices.FusedLocationApi implements it.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /** The best recent location of the device, or null when none is known. */
    Location getLastLocation(GoogleApiClient client);
}
