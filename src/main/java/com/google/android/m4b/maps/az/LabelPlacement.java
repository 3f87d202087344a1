/*
 * Immutable pair of an af anchor and a q alignment; ae keeps arrays of these and tries them in
 * order.
 */
package com.google.android.m4b.maps.az;

/**
 * Placement constraints for caption or icon relative to the anchor point of a
 * label. A favorable placement is chosen from a list of these.
 */
public final class LabelPlacement {
  /** Anchor used to define label position. */
  public final af a;

  /** Rectangular alignment relative to anchor point. */
  public final q b;

  public LabelPlacement(af a, q b) {
    this.a = a;
    this.b = b;
  }

}
