/*
 * Binder-capable listener with three callbacks, a, b and c, each taking an IMarkerDelegate.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public interface IOnMarkerDragListener extends IInterface {

    void a(IMarkerDelegate marker);

    void b(IMarkerDelegate marker);

    void c(IMarkerDelegate marker);

}
