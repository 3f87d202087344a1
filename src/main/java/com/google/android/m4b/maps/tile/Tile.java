package com.google.android.m4b.maps.tile;

/**
 * Renderer piece, minimal: a map tile as the label code refers to it, its size in pixels and
 * the offset of its data. The tile engine that fetches and decodes tiles is not part of this build.
 */
public final class Tile {
  private final int size;
  private final int baseOffset;

  public Tile(int size, int baseOffset) {
    this.size = size;
    this.baseOffset = baseOffset;
  }

  public int getSize() {
    return size;
  }

  public int getBaseOffset() {
    return baseOffset;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Tile && ((Tile) o).size == size && ((Tile) o).baseOffset == baseOffset;
  }

  @Override
  public int hashCode() {
    return 31 * size + baseOffset;
  }
}
