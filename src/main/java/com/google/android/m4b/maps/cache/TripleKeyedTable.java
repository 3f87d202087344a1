/*
 * Stores values under three int keys using three levels of nested HashMap, one level per key. put
 * creates missing inner maps on the way down, and get stops with null at the first missing level.
 * Because put rejects null values, a null from get always means that no value is stored.
 */
package com.google.android.m4b.maps.cache;

import com.google.android.m4b.maps.util.ObjectUtil;
import com.google.android.m4b.maps.util.Preconditions;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A HashMap-like table that allows a caller to store and retrieve values based on 3 keys.
 * @param <T> The value type.
 */
public class TripleKeyedTable<T> {
  private static final String TAG = "d";

  /**
   * Inner maps are created on demand and are only dropped by clear.
   */
  private final HashMap<Integer, HashMap<Integer, HashMap<Integer, T>>> table =
      new HashMap<Integer, HashMap<Integer, HashMap<Integer, T>>>();

  /**
   * Get a T associated with the integer values.
   * @param i0 The caller assigns this value
   * @param i1 The caller assigns this value
   * @param i2 The caller assigns this value
   * @return The stored T, or null.
   */
  public final T get(int i0, int i1, int i2) {
    HashMap<Integer, HashMap<Integer, T>> i0Map = table.get(i0);
    if (i0Map == null) {
      return null;
    }

    HashMap<Integer, T> i1Map = i0Map.get(i1);
    if (i1Map == null) {
      return null;
    }
    return i1Map.get(i2);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TripleKeyedTable<?>)) {
      return false;
    }

    TripleKeyedTable<?> that = (TripleKeyedTable<?>) obj;
    // Compares the whole nested structure, so two tables are equal when they hold equal values
    // under the same three keys.
    return ObjectUtil.equal(table, that.table);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] { table });
  }

  @Override
  public String toString() {
    return String.valueOf(table);
  }

  /**
   * Associates a value with the given integer values.
   * @param i0 The caller assigns this value
   * @param i1 The caller assigns this value
   * @param i2 The caller assigns this value
   * @param value May not be null.
   */
  public final void put(int i0, int i1, int i2, T value) {
    // The check runs before any map is created, so a rejected call leaves the table unchanged.
    Preconditions.checkArgument(value != null, "value for [%s,%s,%s] cannot be <null>", i0, i1, i2);

    HashMap<Integer, HashMap<Integer, T>> i0Map = table.get(i0);
    if (i0Map == null) {
      i0Map = new HashMap<Integer, HashMap<Integer, T>>();
      table.put(i0, i0Map);
    }

    HashMap<Integer, T> i1Map = i0Map.get(i1);
    if (i1Map == null) {
      i1Map = new HashMap<Integer, T>();
      i0Map.put(i1, i1Map);
    }

    // Any value already stored under the same three keys is replaced.
    i1Map.put(i2, value);
  }

  /**
   * Removes all entries from this table.
   */
  public final void clear() {
    table.clear();
  }
}
