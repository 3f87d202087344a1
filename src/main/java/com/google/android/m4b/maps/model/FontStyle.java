/*
 * Holds a bold and an italic flag and compares styles by both flags' values.
 */
package com.google.android.m4b.maps.model;

/**
 * The weight and slant a label's font asks for.
 */
public final class FontStyle {
  private final boolean bold;
  private final boolean italic;

  public FontStyle(boolean bold, boolean italic) {
    this.bold = bold;
    this.italic = italic;
  }

  public boolean isBold() {
    return bold;
  }

  public boolean isItalic() {
    return italic;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FontStyle && ((FontStyle) o).bold == bold && ((FontStyle) o).italic == italic;
  }

  @Override
  public int hashCode() {
    // Bold adds 2 and italic 1, so the four flag pairs get distinct hashes 0 to 3; bold italic
    // gives 3.
    return (bold ? 2 : 0) + (italic ? 1 : 0);
  }
}
