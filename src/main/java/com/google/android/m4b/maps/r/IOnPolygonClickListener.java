/*
 * Binder interface that reports a polygon click with the clicked polygon's delegate.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.internal.IPolygonDelegate;

public interface IOnPolygonClickListener extends IInterface {

    void onPolygonClick(IPolygonDelegate polygon);
}
