/*
 * Tests how camera constraints limit zoom and tilt, and clamp the target into bounds. These bounds
 * include ones that cross the antimeridian, where the target is pulled to the nearer edge.
 */
package com.google.android.m4b.maps.camera;

import static org.junit.Assert.assertEquals;

import com.google.android.m4b.maps.geometry.MercatorMath;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraConstraintsTest {

  private static CameraState at(LatLng target, float zoom, float tilt) {
    // Builds a camera state from a Mercator point, with zoom and tilt; both remaining arguments
    // are zero.
    return new CameraState(new Point2(target), zoom, tilt, 0, 0);
  }

  @Test
  public void zoomStaysWithinPreferencesAndTiltWithinWhatTheZoomAllows() {
    CameraConstraints constraints = new CameraConstraints(null);
    constraints.setMinZoom(5);
    // Zoom 3 is raised to the minimum of 5, and at that zoom the test expects tilt 60 to be cut to
    // 30.
    CameraState far = constraints.constrain(at(new LatLng(10, 10), 3, 60));
    assertEquals(5f, far.getZoom(), 0f);
    assertEquals(30f, far.getTilt(), 0f);
    CameraState close = constraints.constrain(at(new LatLng(10, 10), 25, 80));
    // With no maximum set, zoom 25 stops at 21, and tilt 80 is cut to 75.
    assertEquals(21f, close.getZoom(), 0f);
    assertEquals(75f, close.getTilt(), 0f);
    // The maximum 4 is below the minimum 5, and the test expects the result to be 4.
    constraints.setMaxZoom(4);
    assertEquals(4f, constraints.constrain(at(new LatLng(10, 10), 10, 0)).getZoom(), 0f);
  }

  @Test
  public void targetIsClampedIntoBoundsAlsoAcrossTheAntimeridian() {
    CameraConstraints constraints = new CameraConstraints(null);
    constraints.setCameraTargetBounds(new LatLngBounds(new LatLng(40, -10), new LatLng(50, 10)));
    // The target (60, 30) lies north-east of the box, so it lands on the corner (50, 10).
    LatLng clamped = constraints.constrain(at(new LatLng(60, 30), 10, 0)).getTarget().toLatLng();
    assertEquals(50, clamped.latitude, 1e-4);
    assertEquals(10, clamped.longitude, 1e-4);

    // The west edge of 170 is east of the east edge of -170, so the box spans 20 degrees across
    // the antimeridian.
    constraints.setCameraTargetBounds(new LatLngBounds(new LatLng(-10, 170), new LatLng(10, -170)));
    Point2 inside = constraints.constrain(at(new LatLng(0, 179), 10, 0)).getTarget();
    // 179 lies inside, so its x must come back unchanged; exact equality is required.
    assertEquals(MercatorMath.lngToX(179), inside.getX());
    LatLng nearEast = constraints.constrain(at(new LatLng(0, -150), 10, 0)).getTarget().toLatLng();
    // -150 is 20 degrees east of -170 but 40 degrees from 170 going west, so it is clamped to
    // -170.
    assertEquals(-170, nearEast.longitude, 1e-4);
  }
}
