package com.google.android.m4b.maps.r;

import android.os.IInterface;

public interface bp extends IInterface {

    void a(j_2 map);
}
