package com.google.android.m4b.maps.render;

/**
 * Renderer piece, minimal: whether an optional map feature is switched on.
 */
public interface FeatureGate {
  boolean isSupported();
}
