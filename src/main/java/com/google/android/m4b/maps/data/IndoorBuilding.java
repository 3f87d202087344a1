package com.google.android.m4b.maps.data;

/**
 * Renderer piece, minimal: a building with indoor maps, passed on by the indoor listeners. Its
 * data come from the tile engine, which is not part of this build.
 */
public final class IndoorBuilding {
}
