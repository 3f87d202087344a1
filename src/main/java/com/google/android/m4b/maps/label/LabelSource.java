/*
 * Identifies where a label comes from by optional text and a visibility flag. The class does not
 * override equals or hashCode, so plain instances compare by identity, while subclasses may define
 * value equality.
 */
package com.google.android.m4b.maps.label;

/**
 * A class to identify the source of a label by its text and a visibility flag.
 */
public class LabelSource {
    private final String text;
    private final boolean visible;

    /**
     * Gives null text and a visibility flag of false.
     */
    public LabelSource() {
        this(null);
    }

    public LabelSource(String text) {
        this(text, false);
    }

    public LabelSource(String text, boolean visible) {
        this.text = text;
        this.visible = visible;
    }

    /**
     * Null-safe comparison: two nulls match, one null never matches, and otherwise the first
     * argument's equals decides.
     */
    public static boolean sameSource(LabelSource ls1, LabelSource ls2) {
      if (ls1 == null) {
        return ls2 == null;
      }
      return ls1.equals(ls2);
    }

    public final boolean getVisible() {
        return visible;
    }

    @Override
    public String toString() {
        String text = this.text;
        if (text == null) {
            // With no text, it falls back to Object's class-name-and-hash form.
            return super.toString();
        }
        // The capacity is sized to the exact output length, so the builder never grows.
        StringBuilder sb = new StringBuilder("[LabelSource: ".length() + String.valueOf(text).length() + "]".length());
        sb.append("[LabelSource: ").append(text).append("]");
        return sb.toString();
    }
}
