package com.google.android.m4b.maps.geometry;

/**
 * A Vector2 represents a 2D vector -- values in a signed 2-tuple.
 *
 */
public final class Vector2 {
  float x;
  float y;

  public Vector2() {
    setZero(0.0f, 0.0f);
  }

  public Vector2 setZero(float x, float y) {
    this.x = 0.0f;
    this.y = 0.0f;  
    return this;
  }

  public Vector2 add(Vector2 inOther) {
    x += inOther.x;
    y += inOther.y;
    return this;
  }

  public float dot(Vector2 inOther) {
    return x * inOther.x + y * inOther.y;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // o == null is handled here
    if (o == null || o.getClass() != Vector2.class) {
      return false;
    }
    Vector2 that = (Vector2) o;
    return x == that.x && y == that.y;
  }

  @Override
  public int hashCode() {
    int xHash = Float.floatToIntBits(x + 0.0f);
    int yHash = Float.floatToIntBits(y + 0.0f);
    return xHash ^ yHash;
  }

  @Override
  public String toString() {
    final StringBuilder buf = new StringBuilder(14).append("(").append(x).append(",").append(y).append(")");
    return buf.toString();
  }

  public Vector2 copyFrom(Vector2 vector2) {
    x = vector2.x;
    y = vector2.y;
    return this;
  }

  /**
   * The angle of this vector, in radians.
   */
  public float angle() {
    return (float) (Math.atan2(y, x));
  }

  /**
   * Sets this vector to the displacement required to go from inStart to inEnd.
   */
  public Vector2 setFromPoints(Point2 inStart, Point2 inEnd) {
    x = inEnd.x - inStart.x;
    y = inEnd.y - inStart.y;
    return this;
  }

  /**
   * Adds a Vector2 to a Point and stores the result in outNewPoint.
   */
  public static Point2 offsetPoint(Point2 inOriginal, Vector2 inOffset, Point2 outNewPoint) {
    outNewPoint.set(inOriginal.x  + Math.round(inOffset.x),   inOriginal.y + Math.round(inOffset.y));
    return outNewPoint;  
  }

  /** Scales a Vector2, and stores the result in another vector.
   */
  public static Vector2 scale(Vector2 inVector, float inFactor, Vector2 outResult) {
    outResult.x = inVector.x * inFactor;
    outResult.y = inVector.y * inFactor;
    return outResult;
  }

  /** Negates a vector, and stores the result in another vector
   */
  public static Vector2 negate(Vector2 inVector, Vector2 outResult) {
    outResult.x = -inVector.x;
    outResult.y = -inVector.y;
    return outResult;
  }

  /** Scales this vector to unit length and returns its previous length */
  public float normalize() {
    float length = (float) Math.sqrt(dot(this));
    if (length == 0) {
      x = 0;
      y = 0;
    } else {
      x /= length;
      y /= length;
    }
    return length;
  }
}
