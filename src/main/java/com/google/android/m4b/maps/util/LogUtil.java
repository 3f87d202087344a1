package com.google.android.m4b.maps.util;

/**
 * Whether a tag logs at a level; the same setting as {@link DebugLog}.
 */
public final class LogUtil {

  private LogUtil() {}

  public static boolean isLoggable(String tag, int level) {
    return DebugLog.isLoggable(tag, level);
  }
}
