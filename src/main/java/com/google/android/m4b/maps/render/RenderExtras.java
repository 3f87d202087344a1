package com.google.android.m4b.maps.render;

/**
 * Renderer piece, minimal: extra data a render pass carries for its layers.
 */
public interface RenderExtras {
}
