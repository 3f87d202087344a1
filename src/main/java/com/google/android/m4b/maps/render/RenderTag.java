/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.google.android.m4b.maps.render;

public interface RenderTag {
}
