package com.google.android.m4b.maps.af;

import com.google.android.m4b.maps.render.cx;

/**
 * Callback that always answers {@code false}.
 */
final class DisabledFeatureGate implements cx {

  @Override
  public final boolean a() {
    return false;
  }

}
