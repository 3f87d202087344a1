/*
 * Pairs a required Tile with an optional label source. It exposes the tile's size and an offset
 * derived from the tile's base offset. Two instances are equal when their tiles are equal and
 * their sources match under LabelSource.sameSource.
 */
package com.google.android.m4b.maps.label;

import com.google.android.m4b.maps.tile.Tile;
import com.google.android.m4b.maps.util.Preconditions;

/**
 * A tiled label encapsulates a {@link Tile} and its {@link LabelSource}.
 */
public final class TileLabel {
    private final Tile tile;
    private final LabelSource label;

    public TileLabel(Tile tile, LabelSource label) {
        Preconditions.checkNotNull(tile);
        this.tile = tile;
        // The label may be null; equals and hashCode both accept that.
        this.label = label;
    }

    public final Tile getTile() {
        return tile;
    }

    public final int getTileSize() {
        return tile.getSize();
    }

    public final LabelSource getLabel() {
        return label;
    }

    public final int getOffset() {
        // The offset sits 16 past the tile's base offset, so a base offset of 100 gives 116.
        return tile.getBaseOffset() + 16;
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      TileLabel tileLabel = (TileLabel) o;
      // sameSource handles a null label on either side.
      return tile.equals(tileLabel.tile) && LabelSource.sameSource(label, tileLabel.label);
    }

    @Override
    public final int hashCode() {
      int result = tile.hashCode();
      // A null label leaves the hash equal to the tile's hash, which stays consistent with equals
      // treating two null labels as the same source.
      if (label != null) {
        result = 31 * result + label.hashCode();
      }
      return result;
    }
}
