package com.google.android.m4b.maps.util;

import android.os.StrictMode;

/**
 * Lifts the thread's StrictMode disk checks for a block of disk work and puts them back after.
 */
public class StrictModeUtil {

  public static final StrictModeUtil INSTANCE = new StrictModeUtil();

  /** Permits disk reads and writes on this thread; returns the policy to restore. */
  public StrictMode.ThreadPolicy allowDiskAccess() {
    StrictMode.ThreadPolicy original = StrictMode.allowThreadDiskReads();
    StrictMode.allowThreadDiskWrites();
    return original;
  }

  public static void restorePolicy(StrictMode.ThreadPolicy policy) {
    StrictMode.setThreadPolicy(policy);
  }
}
