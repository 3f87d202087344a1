/*
 * Binder-capable listener with one no-argument method that returns a boolean.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface IOnMyLocationButtonClickListener extends IInterface {

    boolean onMyLocationButtonClick();
}
