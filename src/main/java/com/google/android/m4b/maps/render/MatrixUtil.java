package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;
import com.google.android.m4b.maps.geometry.Point2;
import com.google.android.m4b.maps.geometry.Point3;
import javax.microedition.khronos.opengles.GL10;

/**
 * Utility methods for computing and applying model transforms for {@link TileRenderer}s.
 */
public final class MatrixUtil {
  private static final ThreadLocal<MatrixPair> transforms = new TransformHolderFactory();
  private static final ThreadLocal<float[]> scratchArrays = new ScratchArrayFactory();
  
  /**
   * Computes the translation of the given point relative to the camera, scaled by the
   * camera scale, into out[0..2], and the scale multiplied by tiltY into out[3].
   * The relative position is normalized.
   */
  public static void computeMatrix(Camera view,
      Point2 translation,
      float tiltY,
      float[] out) {
    computeMatrixInto(view, translation.getX(), translation.getY(), 0, tiltY, true, out);
  }
  
  /**
   * Applies a translation-scale matrix to the current model matrix, without
   * normalizing the relative position.
   * 
   * @see MatrixUtil#computeMatrixInto
   */
  public static void applyMatrixUnnormalized(
      GL10 gl,
      Camera view,
      Point2 translation,
      float tiltY) {
    applyMatrixCoords(gl, view, translation.getX(), translation.getY(), 0, tiltY, false);
  }

  private static void computeMatrixInto(Camera view,
      int x,
      int y,
      int depth,
      float tiltY,
      boolean applyConeScale, float[] out) {
    
    final MatrixPair pair = transforms.get();
    
    // Get the camera position.
    view.getPosition(pair.viewMatrix);
    pair.modelMatrix.set(x, y, depth);
    // Position relative to the camera.
    Point3.subtract(pair.modelMatrix, pair.viewMatrix, pair.modelMatrix);
    
    if (applyConeScale) {
      pair.modelMatrix.normalize(pair.modelMatrix);
    }
    
    float cameraZ = view.getScale();
  
    out[0] = cameraZ * pair.modelMatrix.getX();
    out[1] = cameraZ * pair.modelMatrix.getY();
    out[2] = cameraZ * pair.modelMatrix.getZ();
    out[3] = cameraZ * tiltY;
  }
  
  /**
   * Computes the translation and scale for the given point and applies them to the matrix stack.
   */
  public static void applyMatrix(
      GL10 gl,
      Camera view,
      Point3 aabb,
      float tiltY) {
    applyMatrixCoords(gl, view, aabb.getX(), aabb.getY(), aabb.getZ(), tiltY, true);
  }

  /**
   * Computes the translation and scale for the given point and applies them to the matrix stack.
   * 
   * @see MatrixUtil#computeMatrixInto
   */
  public static void applyMatrix(
      GL10 gl,
      Camera view,
      Point2 translation,
      float tiltY) {
    applyMatrixCoords(gl, view, translation.getX(), translation.getY(), 0, tiltY, true);
  }

  /**
   * @see MatrixUtil#computeMatrixInto
   */
  private static void applyMatrixCoords(
      GL10 gl,
      Camera view,
      int x,
      int y,
      int depth,
      float tiltY,
      boolean applyConeScale) {
    
    float[] xlat = scratchArrays.get();
    computeMatrixInto(view, x, y, depth, tiltY, applyConeScale, xlat);
    applyTranslationScale(gl, xlat);
  }
  
  /**
   * Applies the translation and uniform scale held in tx.
   */
  public static void applyTranslationScale(GL10 gl, float[] tx) {
    gl.glTranslatef(tx[0], tx[1], tx[2]);
    gl.glScalef(tx[3], tx[3], tx[3]);
  }
  
  /**
   * Applies the camera bearing and tilt rotations.
   */
  public static void applyRotation(GL10 gl, Camera view) {
    gl.glRotatef(-view.getBearing(), /* x */ 0, /* y */ 0, /* z */ 1);
    // Rotate around the x axis.
    gl.glRotatef(view.getTilt() - 90, /* x */ 1, /* y */ 0, /* z */ 0);
  }
}
