package com.google.android.m4b.maps.util;

/**
 * The wall clock, as an object so that callers can be handed another.
 */
public class Clock {

  public static final Clock INSTANCE = new Clock();

  public long now() {
    return System.currentTimeMillis();
  }
}
