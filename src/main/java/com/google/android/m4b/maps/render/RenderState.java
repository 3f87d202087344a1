/*
 * Carries the render kind, a mutable level and optional extras through a draw pass. The kind is
 * fixed at construction, and the copy constructor lets a callee change the level on its own copy
 * without touching the caller's.
 */
package com.google.android.m4b.maps.render;

/**
 * State passed around during rendering.
 */
public class RenderState {

  private RenderKind kind;

  private int level;

  private RenderExtras extra;

  public RenderState(RenderKind kind, int level) {
    this.kind = kind;
    this.level = level;
  }

  public RenderKind getKind() {
    return kind;
  }

  public int getLevel() {
    return level;
  }

  public RenderExtras getExtra() {
    return extra;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setExtra(RenderExtras extra) {
    this.extra = extra;
  }

  public RenderState(RenderState other) {
    this(other.getKind(), other.getLevel());
    // The extras reference is shared with the source state, not duplicated.
    this.setExtra(other.getExtra());
  }
}
