package com.google.android.m4b.maps.render;

/**
 * Renderer piece, minimal: the kind of pass a render state draws; NONE draws nothing.
 */
public enum RenderKind {
  NONE
}
