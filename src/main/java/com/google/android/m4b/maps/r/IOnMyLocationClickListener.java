/*
 * Binder-capable listener that receives an android.location.Location.
 */
package com.google.android.m4b.maps.r;

import android.location.Location;
import android.os.IInterface;

public interface IOnMyLocationClickListener extends IInterface {

    void onMyLocationClick(Location location);

}
