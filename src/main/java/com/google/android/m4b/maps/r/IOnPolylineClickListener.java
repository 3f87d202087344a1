/*
 * Binder interface that reports a polyline click with the clicked polyline's delegate.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.internal.IPolylineDelegate;

public interface IOnPolylineClickListener extends IInterface {

    void onPolylineClick(IPolylineDelegate polyline);
}
