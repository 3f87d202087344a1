/*
 * Builds one coordinate sequence by splicing rings into a first one. A flag array indexed by ring
 * (the index that this.b.f gives for a vertex) records which rings are already merged; slot 0
 * starts true because the first ring, bounded by this.b.g(0) and this.b.g(1), is copied first.
 * a(int[]) walks vertex pairs, finds the merged-side vertex in the output by its coordinates,
 * inserts the other ring's vertices after it and wraps the array in a new r. The flags take part
 * in equals and hashCode.
 */
package com.google.android.m4b.maps.ak;

import java.util.Arrays;

final class e_2 extends r {
  protected boolean[] a;

  e_2(n nVar) {
    super(nVar);
    this.a = new boolean[this.b.a() + 2];
    Arrays.fill(this.a, false);
    this.a[0] = true;
  }

  // True when the turn (x1, y1) -> (x2, y2) -> (x3, y3) has a positive cross product.
  private static boolean a(double x1, double y1, double x2, double y2, double x3, double y3) {
    // Example: (1,0) -> (0,0) -> (0,1) gives 1*1 - 0*(-0) = 1, so true; reversing the order gives
    // -1, so false.
    return (x1 - x2) * (y3 - y2) - (x3 - x2) * (y1 - y2) > 0.0D;
  }

  // Index of the first point (x, y) in coords between start and end, or -1.
  private static int a(double[] coords, int stride, double x, double y, int start, int end) {
    for (; start < end; start++) {
      // Points are interleaved x, y pairs, so point start occupies offsets start*2 and start*2+1;
      // a match needs exact equality of both doubles.
      int offset = start * 2;
      if (coords[offset] == x) {
        offset++;
        if (coords[offset] == y) {
          return start;
        }
      }
    }
    return -1;
  }

  public final r a(int[] edges) {
    // With this.b.a() equal to zero, the same object is returned unchanged.
    if (this.b.a() == 0) {
      return this;
    }
    a shape = this.b;
    double[] coords = new double[(shape.a + edges.length) * 2];
    int count = shape.g(1);
    this.b.a(0, coords, 0, count);
    // Reset on each call, so the flags describe only the latest merge; equals and hashCode see
    // this change.
    Arrays.fill(this.a, false);
    this.a[0] = true;
    // Pairs are read two at a time, so an odd-length array fails on edges[k + 1].
    for (int k = 0; k < edges.length; k += 2) {
      int anchor = edges[k];
      int other = edges[k + 1];
      int ring = this.b.f(other);
      int ringVertex;
      // The vertex whose ring is already merged becomes the anchor in the output.
      if (this.a[ring]) {
        ring = this.b.f(anchor);
        ringVertex = anchor;
        anchor = other;
      } else {
        ringVertex = other;
      }
      int ringBegin = this.b.g(ring);
      int ringEnd = this.b.g(ring + 1);
      double x = this.b.a(anchor);
      double y = this.b.b(anchor);
      int pos = a(coords, 2, x, y, 0, count);
      // A second match after pos means the anchor point appears more than once, as happens after
      // an earlier bridge duplicates it.
      if (a(coords, 2, x, y, pos + 1, count) != -1) {
        // The anchor occurs more than once: pick the occurrence whose corner faces the ring vertex.
        boolean found = false;
        while (!found) {
          // Java's % keeps the sign, so pos 0 gives -1, which is wrapped to count - 1.
          int prev = (pos - 1) % count;
          if (prev < 0) {
            prev += count;
          }
          int nextPos = pos + 1;
          int next = nextPos % count;
          if (next < 0) {
            next += count;
          }
          int prevIndex = prev * 2;
          double prevX = coords[prevIndex];
          int prevYIndex = prevIndex + 1;
          double prevY = coords[prevYIndex];
          int curIndex = pos * 2;
          double curX = coords[curIndex];
          int curYIndex = curIndex + 1;
          double curY = coords[curYIndex];
          int nextIndex = next * 2;
          double nextX = coords[nextIndex];
          int nextYIndex = nextIndex + 1;
          boolean convex = a(prevX, prevY, curX, curY, nextX, coords[nextYIndex]);
          boolean turnsToNext = a(b(ringVertex), c(ringVertex), coords[curIndex], coords[curYIndex], coords[nextIndex], coords[nextYIndex]);
          boolean turnsFromPrev = a(coords[prevIndex], coords[prevYIndex], coords[curIndex], coords[curYIndex], b(ringVertex), c(ringVertex));
          // At a positive-turn corner an occurrence is accepted unless the ring vertex is on the
          // positive side of both edges; at any other corner it is accepted only if it is on
          // neither side.
          if (convex ? !turnsToNext || !turnsFromPrev : !turnsToNext && !turnsFromPrev) {
            found = true;
            continue;
          }
          // Otherwise try the next occurrence of the same point.
          pos = a(coords, 2, x, y, nextPos, count);
        }
      }
      // When the ring vertex already sits on the anchor point, no bridge points are added.
      if (this.b.a(ringVertex) == x && this.b.b(ringVertex) == y) {
        int insertAt = pos + 1;
        // Example: ring 10..13 (ringEnd 14) joined at 11 inserts 12, 13, 10, 11 after pos,
        // shifting the old tail right by four points; count grows by 4.
        System.arraycopy(coords, insertAt * 2, coords, (pos + ringEnd - ringBegin + 1) * 2, (count - pos - 1) * 2);
        int tail = ringEnd - ringVertex - 1;
        this.b.a(ringVertex + 1, coords, insertAt, tail);
        this.b.a(ringBegin, coords, insertAt + tail, ringVertex - ringBegin + 1);
        count += ringEnd - ringBegin;
        this.a[ring] = true;
      } else {
        // Shifting from pos rather than pos + 1 copies the anchor past the gap so the path returns
        // to it. Example: ring 10..13 joined at 11 gives anchor, 11, 12, 13, 10, 11, anchor; count
        // grows by 6.
        System.arraycopy(coords, pos * 2, coords, (pos + ringEnd - ringBegin + 2) * 2, (count - pos) * 2);
        int insertAt = pos + 1;
        int tail = ringEnd - ringVertex;
        this.b.a(ringVertex, coords, insertAt, tail);
        this.b.a(ringBegin, coords, insertAt + tail, ringVertex - ringBegin + 1);
        count += ringEnd - ringBegin + 2;
        this.a[ring] = true;
      }
    }
    return new r(coords);
  }

  @Override
  public final boolean equals(Object paramObject) {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof e_2)) {
      return false;
    }
    e_2 other = (e_2) paramObject;
    return super.equals(other) && Arrays.equals(this.a, other.a);
  }

  @Override
  public final int hashCode() {
    // Multiplies the flag hash by 31 before adding the parent's hash, covering the same fields
    // that equals compares.
    return super.hashCode() + Arrays.hashCode(this.a) * 31;
  }

  @Override
  public final boolean a(Object paramObject) {
    return paramObject instanceof e_2;
  }
}
