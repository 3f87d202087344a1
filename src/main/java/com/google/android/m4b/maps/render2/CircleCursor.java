package com.google.android.m4b.maps.render2;

import com.google.android.m4b.maps.util.Checks;

/**
 * Circle point generator.
 *
 * <p>Each step rotates the current offset from the center by a fixed angle, using the tangent and the
 * cosine of that angle.
 */
public final class CircleCursor {
  /**
   * The x coordinate of the center of the circle.
   */
  private float mCenterX = 0.0f;
  /**
   * The y coordinate of the center of the circle.
   */
  private float mCenterY = 0.0f;

  /**
   * Current x coordinate relative to the center.
   */
  private float mCurrentX = 0.0f;
  /**
   * The current y coordinate relative to the center.
   */
  private float mCurrentY = 0.0f;

  /**
   * The current tangent of the differential angle between generated points.
   */
  private float mStepTan = 0.0f;
  /**
   * The cosine of the differential angle between generated points.
   */
  private float mStepCos = 0.0f;

  public float getX() {
    return mCenterX + mCurrentX;
  }

  public float getY() {
    return mCenterY + mCurrentY;
  }

  public void initCircle(float centerX, float centerY, float radius, float startRadians, float deltaRadians) {
    Checks.checkArgument(radius >= 0,
        new StringBuilder(44).append("radius must not be negative: ").append(radius).toString());
    this.mCenterX = centerX;
    this.mCenterY = centerY;
    this.mStepTan = (float) Math.tan(deltaRadians);
    this.mStepCos = (float) Math.cos(deltaRadians);
    mCurrentX = (float) Math.cos(startRadians) * radius;
    mCurrentY = radius * (float) Math.sin(startRadians);
  }

  public void advance() {
    float x = mCurrentX;
    float y = mCurrentY;
    mCurrentX = (x - mStepTan * y);
    mCurrentY = (y + mStepTan * x);
    mCurrentX *= mStepCos;
    mCurrentY *= mStepCos;
  }
}
