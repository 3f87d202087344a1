package com.google.android.m4b.maps.geometry;

/**
 * An AngleInterval represents an interval on the unit circle by its limits.  An
 * interval may be full or empty, which are special cases.
 */
public final class AngleInterval {
  private final double start;
  private final double end;
  private static final double TWO_PI = 2 * Math.PI;
  
  /**
   * Construct an AngleInterval with start and end values.
   *
   * @param start the starting angle, in radians.
   * @param end the ending angle, in radians.
   */
  private AngleInterval(double start, double end, boolean unused) {
    this.start = start;
    this.end = end;
  }
  
  /**
   * Construct the full AngleInterval.
   */
  public static AngleInterval full() {
    return new AngleInterval(Math.PI, -Math.PI, true);
  }

  /**
   * Construct the empty AngleInterval.
   */
  private static AngleInterval empty() {
    return new AngleInterval(-Math.PI, Math.PI, true);
  }
      
  /**
   * Check if this AngleInterval is full.
   * <p />
   * Internal.
   * @return true if this AngleInterval is full, otherwise false 
   */
  private boolean isFull() {
    // It will never be true for any normal instance.
    return start - end == TWO_PI;
  }
  
  /**
   * Get the start angle.
   *
   * @return The start angle.
   */
  public double getStart() {
    return start;
  }

  /**
   * Get the end angle.
   * 
   * @return The end angle.
   */
  public double getEnd() {
    return end;
  }
  
  /**
   * Check if this AngleInterval completely wraps the unit circle.
   *
   * @return true if this AngleInterval completely wraps the unit
   *     circle, otherwise false.  Since an empty interval is defined as the
   *     entire circle, this method will return true for empty intervals.
   */
  public boolean isCompleteWrap() {
    return end - start == TWO_PI;
  }
  
  /**
   * Check if this AngleInterval is inverted.
   *
   * @return true if this AngleInterval is the set complement of an
   *     ordinary interval.  A full interval will also satisfy this condition.
   */
  public boolean isInverted() {
    return start > end;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof AngleInterval) {
      AngleInterval obj = (AngleInterval) o;
      return start == obj.start && end == obj.end;
    }
    return false;
  }
  
  /**
   * Get the inverse of this AngleInterval.  This has the effect of
   * flipping the start and end angles, with the one exception that if
   * {@code start == end} then this returns an empty interval.
   *
   * @return The inverse of this angle interval
   */
  public AngleInterval inverse() {
    if (start == end) {
      return empty();
    }
    return new AngleInterval(end, start, true);
  }
  
  @Override
  public int hashCode() {
    long result = 17;
    result = 37 * result + Double.doubleToLongBits(start);
    result = 37 * result + Double.doubleToLongBits(end);
    return (int) (result ^ (result >>> 32));
  }
  
  @Override
  public String toString() {
    return "[" + start + ", " + end + "]";
  }

  /**
   * Get an angle interval between start and end angles.
   * This method will ensure that the shortest viable interval (up
   * to hemisphere) will be built.  This allows the interval to be
   * inverted, if necessary, to satisfy that interval shortness test.
   *<p />
   * Note that -pi is somewhat of a special case because the goal
   * it to always return at most an hemisphere.  If either input is -pi,
   * it will be promoted to pi.
   *
   * @param start the start angle in radians
   * @param end the end angle in radians
   * @return the angle interval from start to end
   */
  public static AngleInterval of(double start, double end) {
    // Because -pi is ambiguous, since we can't differentiate +pi from -pi in
    // all cases, promote -pi to +pi.
    start = start == -Math.PI ? Math.PI : start;
    end = end == -Math.PI ? Math.PI : end;

    if (angularDistance(start, end) <= Math.PI) {
      return new AngleInterval(start, end, true);
    } else {
      return new AngleInterval(end, start, true);
    }
  }
  
  /**
   * Check if an angle is contained in the interval.
   *
   * @param angle the diff angle to check
   *
   * @return true if the interval contains the angle.  An angle of
   *     -pi is considered undefined and will result in undefined
   *     and/or unexpected results.
   */
  public boolean contains(double angle) {
    if (isInverted()) {
      return (angle >= start || angle <= end) && !isFull();
    } else {
      return angle >= start && angle <= end;
    }
  }
  
  /**
   * Return the union of two AngleIntervals.  Note that since we don't
   * use endpoints of -pi (since they're ambiguous), this should deliver
   * the union except possibly for the point corresponding to -pi.
   *
   * Empty intervals are undefined.  The result of union with them may
   * or may not be empty, depending on what it's unioned with.
   *
   * @param o the other AngleInterval with which to union.
   * @return the AngleInterval representing the union of the two intervals.
   */
  public AngleInterval union(AngleInterval o) {
    if (o.isFull()) {
      return this;
    }
    if (contains(o.start)) {
      if (contains(o.end)) {
        // o is completely contained in this
        boolean oContained;
        if (isInverted()) {
          oContained = o.isInverted() ?
              (o.start >= start && o.end <= end) :
                (o.start >= start || o.end <= end) && !isFull();
        } else {
          oContained = o.isInverted() ?
              (isCompleteWrap() || o.isFull()) :
                (o.start >= start && o.end <= end);
        }
        return oContained ? this : empty();
      } else {
        // o intersects with this on this's end boundary
        return new AngleInterval(start, o.end, true);
      }
    } else {
      if (contains(o.end)) {
        // o intersects with this on this's start boundary
        return new AngleInterval(o.start, end, true);
      } else {
        if (isFull() || o.contains(start)) {
          return o;
        } else if (angularDistance(o.end, start)
            < angularDistance(end, o.start)) {
          return new AngleInterval(o.start, end, true);
        } else {
          return new AngleInterval(start, o.end, true);
        }
      }
    }
  }
  
  /**
   * Utility function that converts a longitude in int coordinate space to an
   * angle in radians.
   */
  public static double fromCoord(int coord) {
    return ((double) MercatorMath.wrapCoord(coord) / MercatorMath.MAX_COORDINATE) * Math.PI;
  }
  
  /**
   * Return the non-negative distance going anticlockwise from start to end.
   */
  private static double angularDistance(double start, double end) {
    double deltaAngle = end - start;     
    if (deltaAngle < 0) {
      deltaAngle = ((end + Math.PI) - (start - Math.PI));
    }     
    return deltaAngle; 
  }
}
