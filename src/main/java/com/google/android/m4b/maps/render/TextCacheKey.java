/*
 * Identifies a rendered label texture by text, style, font, size and three colors, so that
 * identical label requests can share one cached texture. equals and hashCode use the same fields,
 * which keeps equal keys in the same hash bucket.
 */
package com.google.android.m4b.maps.render;

import com.google.android.m4b.maps.model.FontStyle;

/**
 * Cache key for rendered label textures.
 */
final class TextCacheKey {
  /** The text to be rendered. */
  private final String text;
  /** The text style. */
  private final TextStyle style;
  /** The text font. */
  private final FontStyle font;
  /** The text size. */
  private final float size;
  /** The text color. */
  private final int textColor;
  /** The outine color. */
  private final int strokeColor;
  /** The background color. */
  private final int backgroundColor;

  /**
   * Text and style must be non-null, because equals and hashCode call methods on them; font may be
   * null.
   */
  public TextCacheKey(
      String text,
      TextStyle style,
      FontStyle font,
      float size,
      int textColor,
      int strokeColor,
      int backgroundColor) {
    this.text = text;
    this.style = style;
    this.font = font;
    this.size = size;
    this.textColor = textColor;
    this.strokeColor = strokeColor;
    this.backgroundColor = backgroundColor;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TextCacheKey) {
      TextCacheKey k = (TextCacheKey) o;
      // Style is compared by identity, so only the same instance matches; fonts match when both
      // are null or equal.
      return (k.size == size) && (k.textColor == textColor) && (k.strokeColor == strokeColor)
          && (k.backgroundColor == backgroundColor) && (k.style == style) 
          && (k.font == font || (k.font != null && k.font.equals(font)))
          && k.text.equals(text);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int result = 0x1;
    result = 31 * result + text.hashCode();
    result = 31 * result + style.hashCode();
    // A null font adds no term here, so the hash then depends only on the other six fields.
    if (font != null) {
      result = 31 * result + font.hashCode();
    }
    // The float size is hashed through its int bit pattern.
    result = 31 * result + Float.floatToIntBits(size);
    result = 31 * result + textColor;
    result = 31 * result + strokeColor;
    result = 31 * result + backgroundColor;
    return result;
  }
}
