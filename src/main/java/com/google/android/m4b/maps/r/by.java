package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface by extends IInterface {

    boolean a();
}
