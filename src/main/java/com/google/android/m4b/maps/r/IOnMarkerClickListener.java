/*
 * Binder-capable listener that is passed a marker delegate and returns a boolean to its caller.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public interface IOnMarkerClickListener extends IInterface {

    boolean onMarkerClick(IMarkerDelegate marker);

}
