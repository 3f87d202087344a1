/*
 * Passes each check to Preconditions with a message. A null reference raises NullPointerException
 * and a false expression raises IllegalArgumentException, and each carries String.valueOf of the
 * message.
 */
package com.google.android.m4b.maps.util;

/**
 * Argument checks of the render code.
 */
public final class Checks {

  private Checks() {}

  public static <T> T checkNotNull(T reference, Object errorMessage) {
    return Preconditions.checkNotNull(reference, errorMessage);
  }

  public static void checkArgument(boolean expression, Object errorMessage) {
    Preconditions.checkArgument(expression, errorMessage);
  }
}
