/*
 * Every check throws only when it fails, and the reference checks return their argument so that it
 * can be assigned inline.
 */
package com.google.android.m4b.maps.util;

/**
 * Argument and state checks; messages may hold %s placeholders filled from the arguments.
 */
public final class Preconditions {

  private Preconditions() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      // String.valueOf turns a null message into the text "null" instead of failing.
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static void checkArgument(boolean expression, String template, Object... args) {
    if (!expression) {
      throw new IllegalArgumentException(format(template, args));
    }
  }

  public static void checkState(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /**
   * Fills each %s in turn with the next argument and puts any arguments left over in brackets at
   * the end. For example, format("x=%s", 1, 2) writes "x=" then 1, finds no further %s after index
   * 4, and gives "x=1 [2]", while format("%s-%s", 1) gives "1-%s", which keeps the unfilled
   * placeholder as literal text.
   */
  static String format(String template, Object... args) {
    // The capacity assumes about 16 characters for each argument; this is only a sizing hint.
    StringBuilder out = new StringBuilder(template.length() + 16 * args.length);
    int start = 0;
    int i = 0;
    while (i < args.length) {
      int at = template.indexOf("%s", start);
      if (at == -1) {
        break;
      }
      out.append(template, start, at).append(args[i++]);
      start = at + 2;
    }
    out.append(template, start, template.length());
    if (i < args.length) {
      out.append(" [").append(args[i++]);
      while (i < args.length) {
        out.append(", ").append(args[i++]);
      }
      out.append(']');
    }
    return out.toString();
  }
}
