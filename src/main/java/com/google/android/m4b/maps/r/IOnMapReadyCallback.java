package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface IOnMapReadyCallback extends IInterface {

    void a(j_2 map);
}
