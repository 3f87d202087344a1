/*
 * Binder-capable callback that receives the LatLng of a long press on the map.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.LatLng;

public interface IOnMapLongClickListener extends IInterface {

    void onMapLongClick(LatLng point);
}
