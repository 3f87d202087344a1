/*
 * Declares a method-free interface whose implementers need only supply IInterface's asBinder.
 */
package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface cq extends IInterface {

}
