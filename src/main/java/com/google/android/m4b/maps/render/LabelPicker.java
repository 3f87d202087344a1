/*
 * Picks which label to show at a touch point and keeps the last point, the candidate list and each
 * candidate's selected flag between calls. A call rebuilds the candidates from the given sources
 * when marked dirty or when the point moved beyond a density-scaled radius; otherwise it rescores
 * the kept ones. It then chooses the highest-priority unselected candidate with the lowest score
 * and marks it selected, so repeated calls at one spot cycle through the labels.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.camera.Camera;

import java.util.ArrayList;
import java.util.List;

public final class LabelPicker {

  private List<LabelCandidate> candidates = new ArrayList<LabelCandidate>();
  /**
   * -1 means no candidate is chosen.
   */
  private int selectedIndex = -1;
  /**
   * Starts true so the first select call builds the candidate list.
   */
  private boolean dirty = true;

  private float[] lastPos;

  public LabelPicker() {
  }

  /**
   * Marks the label set as changed, so the candidates get rebuilt.
   */
  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Pick the most appropriate label, and return true if that label should
   * be rendered.
   */
  public boolean select(float x, float y, Camera camera,
      List<LabelSource> labels) {
    // If the screen position has moved beyond the touch radius, consider
    // this a new place. Otherwise, we can keep the label set the same.
    int radius = (int) (30 * camera.getDensityScale());
    // Example: density scale 2 gives radius 60 and radius2 3600, so a move of (50, 40) pixels has
    // dist2 4100 and counts as a new place.
    int radius2 = radius * radius;
    boolean positionChanged = false;
    // New position?
    if (lastPos != null) {
      float dx = lastPos[0] - x;
      float dy = lastPos[1] - y;
      int dist2 = (int)(dx*dx + dy*dy);
      if (dist2 > radius2) {
        positionChanged = true;
      }
    } else {
      // The first call never counts as a move; only the dirty flag causes its rebuild.
      lastPos = new float[2];
    }
    lastPos[0] = x;
    lastPos[1] = y;

    boolean changed = dirty || positionChanged;
    dirty = false;

    if (changed) {
      // Rebuild the list of label candidates at this point in screen space.
      List<LabelCandidate> newLabelCandidates = new ArrayList<LabelCandidate>();
      int candidateRadius = (int) (30 * camera.getDensityScale());
      int candidateRadius2 = candidateRadius * candidateRadius;
      for (LabelSource labelMap : labels) {
        labelMap.collectCandidates(newLabelCandidates, x, y, camera, candidateRadius2);
      }

      // When only the dirty flag caused the rebuild, the new list replaces the old one only if its
      // length differs or some position pairs a different layer or owner. Unchanged candidates
      // therefore keep their selected flags.
      if (!positionChanged) {
        // test if candidates are the same
        changed = !(candidates.size() == newLabelCandidates.size());
        if (!changed) {
          for (int i=0; i<candidates.size(); ++i) {
            if (candidates.get(i).sameAs(newLabelCandidates.get(i))) {
              continue;
            }
            changed = true;
            break;
          }
        }
      }
      if (changed) {
        candidates = newLabelCandidates;
      }
    }

    // Reached when nothing was rebuilt or the rebuilt list matched the old one; the kept
    // candidates are rescored for the new point. Replaced lists keep the scores from
    // collectCandidates.
    if (!changed) {
      // Update the candidate scores for the new position.
      for (LabelCandidate candidate : candidates) {
        candidate.update(x, y, camera);
      }
    }


    // Pick the highest priority unselected label, breaking ties by the lower
    // score. Previously selected labels are skipped, so repeated picks at the
    // same place cycle through them.
    int index  = -1;
    if (candidates.size() != 0) {
      if (candidates.size() == 1) {
        // A lone candidate is always chosen, even if already selected, so it never cycles off.
        index = 0;
      } else {
        // Starting at -Float.MAX_VALUE lets any finite priority beat the initial best.
        float bestPriority = -Float.MAX_VALUE;
        int bestScore = Integer.MAX_VALUE;
        int bestIndex  = -1;
        for (int i=0; i<candidates.size(); ++i) {
          // If the label was previously selected, don't select it again.
          LabelCandidate candidate = candidates.get(i);
          if (candidate.isSelected()) {
            continue;
          }
          int priorityDiff = Float.compare(candidate.getPriority(), bestPriority);

          boolean betterScore = candidate.getScore() < bestScore;
          // Higher priority wins; at equal priority the lower score wins, and on a full tie the
          // earlier index stays.
          if ((priorityDiff > 0) || ((priorityDiff == 0) && betterScore)) {
            bestPriority = candidate.getPriority();
            bestScore = candidate.getScore();
            bestIndex = i;
          }
        }
        // Every candidate was already selected, so the flags are cleared and index stays -1. This
        // call returns false and the next one starts the cycle again.
        if (bestIndex == -1) {
          // We exhausted the labels at this position. Clear all the label
          // selections so we can make a new choice.
          for (LabelCandidate result : candidates) {
            result.setSelected(false);
          }
        } else {
          index = bestIndex;
        }
      }
    }
    selectedIndex = index;

    boolean show = false;
    if (selectedIndex != -1) {
      LabelCandidate result = candidates.get(selectedIndex);
      result.setSelected(true);
      // A chosen label whose source reports it as not drawn stays selected but yields false.
      show = result.isDrawn();
    }

    return show;
  }
}
