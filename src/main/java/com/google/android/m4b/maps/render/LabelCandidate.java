/*
 * Pairs a map layer with the label source that produced it, plus a score where lower is better and
 * a selected flag used by the picker's cycling. Priority is the layer's zoom. Two candidates match
 * only when both layer and owner are the same objects.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;

public final class LabelCandidate {
  private final MapLayer source;
  private final LabelSource owner;
  private boolean selected;
  private int score;  // lower is better

  public LabelCandidate(MapLayer source, LabelSource owner, int score) {
    this.source = source;
    this.owner = owner;
    this.score = score;
  }

  /**
   * Recompute the score of the label for the given screen position.
   */
  public void update(float x, float y, Camera camera) {
    score = source.findTileAt(x, y, camera);
    // A score of Integer.MAX_VALUE from findTileAt is left as is so the penalty cannot overflow
    // it. Otherwise each penalty unit adds (5*density)² truncated to int; for example, density 2
    // with penalty 3 adds 3*100=300.
    if (score != Integer.MAX_VALUE && owner.getScorePenalty() > 0) {
      float scale = 5 * camera.getDensityScale();
      score += owner.getScorePenalty() * (int) (scale * scale);
    }
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isDrawn() {
    return owner.isDrawn(source);
  }

  public float getPriority() {
    return source.getZoom();
  }

  public int getScore() {
    return score;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean sameAs(LabelCandidate candidate) {
    return source == candidate.source && owner == candidate.owner;
  }
}
