/*
 * Binder-capable callback whose single method receives a j_2 value.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface IOnMapReadyCallback extends IInterface {

    void onMapReady(j_2 map);
}
