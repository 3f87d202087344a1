package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface cb extends IInterface {

    void a(com.google.android.gms.dynamic.IObjectWrapper location);
}
