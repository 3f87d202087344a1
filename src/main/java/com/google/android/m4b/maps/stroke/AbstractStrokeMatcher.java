package com.google.android.m4b.maps.stroke;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Abstract matcher for multi-sample strokes.
 */
public abstract class AbstractStrokeMatcher extends Detector {

  private float maxAngle = (float) (0.25f * Math.PI);
  private float minAspect = 0.25f;

  /**
   * A stroke must extend at least this much in the y direction to be considered as a completed
   * stroke (as opposed to a partial stroke).
   */
  protected float minExtent = 0.125f;

  /**
   * The maximum ratio of the x movement to the y movement, measured between successive sample
   * points.
   */
  protected float asymmetry = 1.0f;

  public AbstractStrokeMatcher(Config config) {
    super(config);
  }

  @Override
  public final boolean isOrdered() {
    return true;
  }

  @Override
  public final MatchResult classify(
      long timestamp, LinkedList<TouchEvent> points, List<TouchEvent> unused) {
    if (points.size() < 3) {
      return MatchResult.MAYBE;
    }
    TouchEvent last = points.getLast();
    if (last.getPointerCount() != 2) {
      return MatchResult.NO;
    }

    TouchEvent prev = null;
    float dxStart = 0, dxEnd = 0;
    float dyStart = 0, dyEnd = 0;

    // Walk back over the trailing samples that have the same pointer count as the last one.
    ListIterator<TouchEvent> it = points.listIterator(points.size());
    while (it.hasPrevious()) {
      TouchEvent point = it.previous();
      if (point.getPointerCount() != last.getPointerCount()) {
        break;
      }
      if (scaleLength(point.getAngle()) >= maxAngle) {
        return MatchResult.NO;
      }
      if (point.getSpan() / point.getWidth() < minAspect) {
        return MatchResult.NO;
      }
      if (prev != null) {
        dxStart += Math.abs(xAt(point, 0) - xAt(prev, 0));
        dxEnd += Math.abs(xAt(point, point.getPointerCount() - 1)
            - xAt(prev, prev.getPointerCount() - 1));
        dyStart += Math.abs(yAt(point, 0) - yAt(prev, 0));
        dyEnd += Math.abs(yAt(point, point.getPointerCount() - 1)
            - yAt(prev, prev.getPointerCount() - 1));
      }
      prev = point;
    }

    if (dxStart + dxEnd > (dyStart + dyEnd) * asymmetry) {
      return MatchResult.NO;
    }

    float ddyStart = yAt(last, 0) - yAt(prev, 0);
    float ddyEnd = yAt(last, last.getPointerCount() - 1) - yAt(prev, prev.getPointerCount() - 1);
    if (ddyStart * ddyEnd < 0.0f) {
      return MatchResult.NO;
    }

    float extent = Math.min(Math.abs(ddyStart) / last.getHeight(),
        Math.abs(ddyEnd) / last.getHeight());
    if (extent < minExtent) {
      return MatchResult.MAYBE;
    }
    return MatchResult.YES;
  }

  protected abstract float xAt(TouchEvent point, int index);
  protected abstract float yAt(TouchEvent point, int index);

  protected abstract float scaleLength(float length);

}
