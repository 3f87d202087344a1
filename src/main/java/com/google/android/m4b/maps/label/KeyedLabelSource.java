/*
 * Label source that carries a non-null key and an optional inner LabelSource. Its text is the
 * key's string form and it is always marked visible. Equality, hashing and toString all combine
 * the inner source with the key.
 */
package com.google.android.m4b.maps.label;

import com.google.android.m4b.maps.util.Preconditions;

/**
 * A label that keeps track of its key type.
 *
 * @param <T> the key type of the source
 */
public final class KeyedLabelSource<T> extends LabelSource {

    private final LabelSource labelSource;
    private final T key;

    public KeyedLabelSource(LabelSource labelSource, T key, boolean isMidJourneyDestination) {
        // The super call must come first, so the null test is inline; a null key gives null text
        // rather than the string "null".
        super(key != null ? String.valueOf(key) : null, true);
        // The key must not be null, because equals and hashCode call its methods directly.
        Preconditions.checkNotNull(key);
        this.labelSource = labelSource;
        this.key = key;
    }

    public final T getKey() {
        return key;
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      // Comparing getClass means a plain LabelSource never equals a KeyedLabelSource, even with
      // matching text.
      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      KeyedLabelSource<?> that = (KeyedLabelSource<?>) o;
      return sameSource(labelSource, that.labelSource) && key.equals(that.key);
    }

    @Override
    public final int hashCode() {
      // A null inner source adds 0, so with no inner source the hash is 31 times the key's hash.
      int result = (labelSource != null) ? labelSource.hashCode() : 0;
      result = 31 * result + key.hashCode();
      return result;
    }

    @Override
    public final String toString() {
      StringBuilder result = new StringBuilder();
      result.append("[KeyedLabelSource: ");
      LabelSource labelSource = this.labelSource;
      if (labelSource != null) {
        result.append(labelSource).append(", ");
      }
      // With no inner source and key 7, the result is "[KeyedLabelSource: 7]".
      result.append(key).append("]");
      return result.toString();
    }
}
