/*
 * Declares a callback that receives a CameraPosition2 for label events.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.CameraPosition2;

public interface LabelListener {

  public void onLabel(CameraPosition2 position);
}
