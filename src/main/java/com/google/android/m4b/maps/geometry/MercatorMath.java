package com.google.android.m4b.maps.geometry;

/**
 * Mercator projection math and utilities.
 */
public final class MercatorMath {

  private static final byte[] MAGIC = {68, 82, 65, 84};

  /** Maximum coordinate value in the mercator domain. [-MAX, MAX) */
  public static final int MAX_COORDINATE = (1 << 29);

  /** Magic constants used in latToY */
  private static final double LAT_TO_Y_SCALE = 1.708913188941079E08;

  /** Magic constants used in yToLat */
  private static final double Y_TO_LAT_SCALE = 5.8516723170686385e-09;
  static final double RAD_TO_COORD = MercatorMath.LAT_TO_Y_SCALE;

  /**
   * Converts from zoom level to resolution for the Earth sphere.
   *
   * @param zoom Zoom level.
   * @return Resolution.
   */
  public static float zoomToResolution(float zoom) {
    return (float) (Math.pow(2, 30 - zoom) / 256.0);
  }

  /**
   * Converts from latitude on the Earth sphere to Mercator Y coordinate.
   *
   * @param latitude Latitude in degrees.
   * @return Y coordinate.
   */
  public static int latToY(double latitude) {
    return (int) Math.round(LAT_TO_Y_SCALE *
        Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) * 0.5)));
  }

  /**
   * Converts from Mercator Y coordinate to latitude on the Earth sphere.
   *
   * @param y Y coordinate.
   * @return Latitude in degrees.
   */
  public static double yToLat(int y) {
    return Math.toDegrees(2 * (Math.atan(Math.exp(y * Y_TO_LAT_SCALE)) - Math.PI / 4));
  }

  /**
   * Converts from longitude on the Earth sphere to Mercator X coordinate.
   *
   * @param longitude Longitude in degrees.
   * @return X coordinate.
   */
  public static int lngToX(double longitude) {
    return (int) Math.round(RAD_TO_COORD * Math.toRadians(longitude));
  }

  /**
   * Converts from Mercator X coordinate to longitude on the Earth sphere.
   *
   * @param x X coordinate.
   * @return Longitude in degrees.
   */
  public static double xToLng(int x) {
    double longitude = Math.toDegrees(x * Y_TO_LAT_SCALE);
    while (longitude > 180) {
      longitude -= 360;
    }
    while (longitude < -180) {
      longitude += 360;
    }
    return longitude;
  }

  /**
   * Converts from latitude to Mercator scale.
   *
   * @param latitude Latitude in degrees.
   * @return Mercator scale.
   */
  public static double scaleAtLatitude(double latitude) {
    // The divisor constant is half the Earth's circumference in meters.
    return MAX_COORDINATE / (Math.cos(Math.toRadians(latitude)) * 2.0015115070354454E07);
  }

  /**
   * Computes difference between two coordinates in mercator space taking into account potential
   * wrapping.
   */
  public static int deltaX(int x0, int x1) {
    if ((Math.abs(x1) >= MAX_COORDINATE / 2) && !((x0 >= 0 && x1 >= 0) || (x0 < 0 && x1 < 0))) {
      int d = MAX_COORDINATE * 2 - (Math.abs(x0) + Math.abs(x1));
      return (x0 < 0) ? -d : d;
    }
    return x1 - x0;
  }

  /**
   * Wraps a coordinate into the range [-2^29, 2^29).
   *
   * @return the wrapped coordinate.
   */
  public static int wrapCoord(int a) {
    while (a < -MAX_COORDINATE) {
      a += (1 << 30);
    }
    while (a >= MAX_COORDINATE) {
      a -= (1 << 30);
    }
    return a;
  }

  /**
   * Determines if a point is beyond the normal Mercator bounds {-MAX_COORDINATE, MAX_COORDINATE} on
   * either axis.
   */
  public static boolean isOutOfBounds(int x, int y) {
    return (x < -MAX_COORDINATE || x >= MAX_COORDINATE || y < -MAX_COORDINATE
        || y >= MAX_COORDINATE);
  }

  /**
   * Clamps a coordinate value to the Mercator range [-MAX_COORDINATE, MAX_COORDINATE).
   */
  public static int clampCoord(int v) {
    return (v < -MAX_COORDINATE) ? -MAX_COORDINATE : (v >= MAX_COORDINATE) ?
        MAX_COORDINATE - 1 : v;
  }

  /**
   * Computes difference between two coordinates in mercator space taking into account potential
   * wrapping.
   */
  public static int wrappedDelta(int x0, int x1) {
    int delta = x1 - x0;
    if (delta > MAX_COORDINATE) {
      delta -= MAX_COORDINATE * 2;
    } else if (delta < -MAX_COORDINATE) {
      delta += MAX_COORDINATE * 2;
    }
    return delta;
  }

}
