/*
 * Accepts a gesture when the first and last two-pointer samples in the list are close in time and
 * both pointers sit in nearly the same place in each. Feature readiness, eligibility and use are
 * delegated to FeatureFlags with the true flag.
 */
package com.google.android.m4b.maps.stroke;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Matches two-pointer samples whose pointers barely move between the first and last sample.
 */
public final class EndpointStrokeMatcher extends Detector {
  private static final long MAX_TIME_BETWEEN_ENDPOINTS = 300;
  private static final float MAX_POINT_DELTA = 0.125f;

  public EndpointStrokeMatcher(Config config) {
    super(config);
  }

  @Override
  protected final boolean isReady(Feature feature) {
    return FeatureFlags.isReady(feature, true);
  }

  @Override
  protected final boolean isEligible(Feature feature) {
    return FeatureFlags.isEligible(feature, true);
  }

  @Override
  protected final void markUsed(Feature feature) {
    FeatureFlags.markUsed(feature, true);
  }

  @Override
  public final boolean isOrdered() {
    return true;
  }

  @Override
  public final boolean isDirected() {
    return true;
  }

  @Override
  public final boolean allowsGaps() {
    return true;
  }

  @Override
  public final MatchResult classify(long t, LinkedList<TouchEvent> points,
      List<TouchEvent> others) {
    TouchEvent start = null;
    for (TouchEvent point : points) {
      if (point.getPointerCount() == 2) {
        start = point;
        break;
      }
    }

    // Searches from the tail for the last two-pointer sample. With only one such sample, start and
    // end are the same object, so err is 0 and the result is YES.
    TouchEvent end = null;
    ListIterator<TouchEvent> it = points.listIterator(points.size());
    while (it.hasPrevious()) {
      TouchEvent point = it.previous();
      if (point.getPointerCount() == 2) {
        end = point;
        break;
      }
    }

    if (start == null || end == null) {
      return MatchResult.NO;
    }
    // Allows at most 300 timestamp units between the two samples.
    if (end.getTimestamp() - start.getTimestamp() > MAX_TIME_BETWEEN_ENDPOINTS) {
      return MatchResult.NO;
    }
    float dx0 = end.getX(0) - start.getX(0);
    float dy0 = end.getY(0) - start.getY(0);
    float dx1 = end.getX(1) - start.getX(1);
    float dy1 = end.getY(1) - start.getY(1);

    // Worst pointer drift on either axis as a fraction of end's width or height; e.g. a width of
    // 800 and dx0 of 120 give 0.15, above 0.125, so the result is NO.
    float err = Math.max(
        Math.max(Math.abs(dx0) / end.getWidth(), Math.abs(dy0) / end.getHeight()),
        Math.max(Math.abs(dx1) / end.getWidth(), Math.abs(dy1) / end.getHeight()));
    if (err > MAX_POINT_DELTA) {
      return MatchResult.NO;
    }
    return MatchResult.YES;
  }

}
