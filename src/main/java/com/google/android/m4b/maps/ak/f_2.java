/*
 * Wraps an n and derives predicates from its per-index values n.i and from its vertex coordinates;
 * equality, hashing and text all come from the wrapped n.
 */
package com.google.android.m4b.maps.ak;

public final class f_2 {
  private final n a;

  f_2(n paramn) {
    this.a = paramn;
  }

  public final double a() {
    n shape = this.a;
    double sum = 0.0D;
    // Runs a() + 1 times, so index a() is included.
    for (int i = 0; i < shape.a() + 1; i++) {
      sum += shape.i(i);
    }
    return sum;
  }

  public final boolean b() {
    // A value of exactly zero also gives true.
    return this.a.i(0) <= 0.0D;
  }

  public final boolean c() {
    n shape = this.a;
    // Starts at 1, leaving index 0 to b(); the first non-negative value, zero included, gives
    // true.
    for (int i = 1; i < shape.a() + 1; i++) {
      if (shape.i(i) >= 0.0D) {
        return true;
      }
    }
    return false;
  }

  public final boolean d() {
    n shape = this.a;
    for (int i = 0; i < shape.a; i++) {
      int prev = shape.c(i);
      int next = shape.d(i);
      if (shape.a(prev, i, next) == 0.0D) {
        double prevX = shape.a(prev);
        double prevY = shape.b(prev);
        double x = shape.a(i);
        double y = shape.b(i);
        double nextX = shape.a(next);
        double nextY = shape.b(next);
        // If exactly one neighbour shares the vertex's x, the whole scan ends with false.
        if ((prevX == x || nextX == x) && (prevX != x || nextX != x)) {
          return false;
        }
        // Both neighbours fall on the same side of the vertex.
        if ((u.a(prevX, prevY, x, y) >= 0 && (u.a(prevX, prevY, x, y) != 0 || !(prevY < y)) ? 0 : 1)
            == (u.a(nextX, nextY, x, y) >= 0 && (u.a(nextX, nextY, x, y) != 0 || !(nextY < y)) ? 0 : 1)) {
          return true;
        }
      }
    }
    return false;
  }

  public final boolean e() {
    return this.a.d();
  }

  @Override
  public final boolean equals(Object paramObject) {
    if (!(paramObject instanceof f_2)) {
      return false;
    }
    return ((f_2) paramObject).a.equals(this.a);
  }

  final n f() {
    return this.a;
  }

  @Override
  public final int hashCode() {
    return this.a.hashCode();
  }

  @Override
  public final String toString() {
    return "{" + this.a + "}";
  }
}
