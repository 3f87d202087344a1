package com.google.android.m4b.maps.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File reads and quiet closing.
 */
public final class IoHelper {

  private IoHelper() {}

  public static byte[] readBytes(File file) throws IOException {
    return Files.readAllBytes(file.toPath());
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (IOException ignored) {
      // nothing to do: the data is written or lost already
    }
  }
}
