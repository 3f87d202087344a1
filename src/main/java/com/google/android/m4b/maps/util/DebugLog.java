package com.google.android.m4b.maps.util;

import android.util.Log;

/**
 * Whether a tag logs at a level (android.util.Log's setting).
 */
public final class DebugLog {

  private DebugLog() {}

  public static boolean isLoggable(String tag, int level) {
    return Log.isLoggable(tag, level);
  }
}
