/*
 * Stores tile entries in a quadtree keyed by tile coordinates. put walks down from this node one
 * level per zoom step, choosing each child from the x and y bits from most to least significant,
 * and creates missing nodes on the way before storing the entry in the final node's map. get reads
 * only this node's own map, so callers reach deeper nodes with getChild.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.model.TileKey;

import java.util.HashMap;

final class QuadTreeNode {

  private QuadTreeNode[] children;
  private HashMap<TileKey, TileEntry> entries;

  TileEntry get(TileKey key) {
    if (entries == null) {
      return null;
    }
    return entries.get(key);
  }

  void put(int x, int y, int zoom, TileKey key, TileEntry value) {
    int level = zoom;
    QuadTreeNode node = this;
    // Levels run from zoom-1 down to 0, so the highest bit picks the first child; zoom 0 stores
    // the entry in this node itself.
    while (level > 0) {
      level--;
      int quad = quadrantIndex(x, y, level);
      if (node.children == null) {
        node.children = new QuadTreeNode[4];
      }
      QuadTreeNode child = node.children[quad];
      if (child == null) {
        child = new QuadTreeNode();
        node.children[quad] = child;
      }
      node = child;
    }
    if (node.entries == null) {
      node.entries = new HashMap<TileKey, TileEntry>();
    }
    node.entries.put(key, value);
  }

  QuadTreeNode getChild(int quad) {
    if (children == null || quad < 0 || quad > 3) {
      return null;
    }
    return children[quad];
  }

  // Child index 0..3 built from the y bit (high) and x bit (low) at the level.
  static int quadrantIndex(int x, int y, int level) {
    // Example: x=5 (binary 101), y=2 (binary 010), level 1 gives y bit 1 and x bit 0, so index 2.
    return ((1 & (y >> level)) << 1) + (1 & (x >> level));
  }
}
