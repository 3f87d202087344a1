/*
 * Two nulls are equal; otherwise a non-null first argument decides through its equals.
 */
package com.google.android.m4b.maps.util;

/**
 * Null-safe equality.
 */
public final class ObjectUtil {

  private ObjectUtil() {}

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
