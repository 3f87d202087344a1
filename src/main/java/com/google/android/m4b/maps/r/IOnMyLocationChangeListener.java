/*
 * Binder-capable listener that receives a location wrapped in an IObjectWrapper.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface IOnMyLocationChangeListener extends IInterface {

    void onMyLocationChange(com.google.android.gms.dynamic.IObjectWrapper location);
}
