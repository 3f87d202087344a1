package com.google.android.m4b.maps.geometry;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Utilities for reading/writing data as a form of variable-length integers,
 * where the low seven bits in each octet are actual data, and the high bit is
 * a flag which is set if there are more octets.
 */
public final class VarInt {
  /**
   * Reads data as a variable-length integer.  In other words, we read an octet,
   * and if the high bit is set we read another octet, and so on.
   */
  public static int readVarInt(DataInput dataS) throws IOException {
    int n, a, b, c, d, e;
    n = dataS.readUnsignedByte();
    if (n < 0x80) {
      return n;
    }
    a = dataS.readUnsignedByte();
    n = (n & 0x7f) | ((a & 0x7f) << 7);
    if (a < 0x80) {
      return n;
    }
    b = dataS.readUnsignedByte();
    n = n | ((b & 0x7f) << 14);
    if (b < 0x80) {
      return n;
    }
    c = dataS.readUnsignedByte();
    n = n | ((c & 0x7f) << 21);
    if (c < 0x80) {
      return n;
    }
    d = dataS.readUnsignedByte();
    n = n | ((d & 0x7f) << 28);
    if (d < 0x80) {
      return n;
    }
    // Skip any remaining continuation octets.
    do {
      e = dataS.readUnsignedByte();
    } while (e >= 0x80);
    return n;
  }

  /**
   * Writes data as a variable-length integer.  In other words, to represent a
   * 32-bit integer in the range [0, 1 << 31] we need at most 5 octets in which
   * the low seven bits are data, and the high bit is set if there is a next
   * byte.
   */
  public static void writeVarInt(DataOutput dataS, int v) throws IOException {
    if (v < 0) {
      long u = (long) v + (1L << 32);
      dataS.write((int) (u | 0x80));
      dataS.write((int) ((u >> 7) | 0x80));
      dataS.write((int) ((u >> 14) | 0x80));
      dataS.write((int) ((u >> 21) | 0x80));
      dataS.write((int) (u >> 28));
    } else if (v < (1 << 7)) {
      dataS.write(v);
    } else if (v < (1 << 14)) {
      dataS.write(v | 0x80);
      dataS.write(v >> 7);
    } else if (v < (1 << 21)) {
      dataS.write(v | 0x80);
      dataS.write((v >> 7) | 0x80);
      dataS.write(v >> 14);
    } else if (v < (1 << 28)) {
      dataS.write(v | 0x80);
      dataS.write((v >> 7) | 0x80);
      dataS.write((v >> 14) | 0x80);
      dataS.write(v >> 21);
    } else {
      dataS.write(v | 0x80);
      dataS.write((v >> 7) | 0x80);
      dataS.write((v >> 14) | 0x80);
      dataS.write((v >> 21) | 0x80);
      dataS.write(v >> 28);
    }
  }
}
