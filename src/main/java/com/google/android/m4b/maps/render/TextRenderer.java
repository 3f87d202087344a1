package com.google.android.m4b.maps.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import com.google.android.m4b.maps.render2.GlContext;
import com.google.android.m4b.maps.render2.Texture;
import com.google.android.m4b.maps.gl.TextureCache;
import com.google.android.m4b.maps.model.FontStyle;

/**
 * Utility class for Android text rendering.
 */
public final class TextRenderer {
  
  private static final FontStyle defaultFont = null;
  public static final TextStyle PLAIN = new TextStyle();
  public static final TextStyle HALO = new TextStyle();
  public static final TextStyle BOLD = new TextStyle();
  
  /**
   * The paint to draw the fills of the labels.
   */
  private final Paint fillPaint;
  
  /**
   * The paint to draw the outlines of the labels.
   */
  private final Paint strokePaint;
  
  /**
   * The width of the halo.
   */
  private final float outlineWidth;
  
  /**
   * The text outlines are computed on demand and re-used.
   */
  private final Path glyphPath;
  
  /**
   * The cache of rendered label textures.
   */
  private TextureCache<TextCacheKey> glyphCache;
  
  /**
   * Instantiates a new text renderer.
   */
  public TextRenderer(float mapScale) {
    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    glyphPath = new Path();
    glyphCache = new TextureCache<TextCacheKey>(64);
    outlineWidth = 2.1f * mapScale;
  }
  
  public final void setCacheSize(int cacheSize) {
    if (cacheSize != glyphCache.getMaxSize()) {
      glyphCache.clear();
      glyphCache = new TextureCache<TextCacheKey>(cacheSize);
    }
  }
  
  /**
   * Reduces cache size by 1/2, down to at least 8.
   */ 
  public final void trimCache() {
    glyphCache.trimToSize(Math.max(glyphCache.getMaxSize() / 2, 8));
  }
  
  /**
   * Computes the string metrics for an simplified label.
   */
  public final float measureWidth(String string, TextStyle textStyle, FontStyle textFont, float textSize) {
    applyFont(textStyle, textFont);
    fillPaint.setTextSize(textSize);
    return fillPaint.measureText(string);
  }
  
  
  /**
   * Determines the metrics of an simplified label: width, height, ascent and descent.
   */
  public final float[] measureMetrics(
      String string,
      TextStyle textStyle,
      FontStyle textFont,
      float textSize,
      boolean drawHalo,
      float texScale) {
    applyFont(textStyle, textFont);
    fillPaint.setTextSize(textSize);
    // This includes the glyph advances.
    float textWidthWithoutHalo = fillPaint.measureText(string);
    
    Paint.FontMetrics fontMetrics = fillPaint.getFontMetrics();
    float extent = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
   
    // Ingest the internal leading into the ascent and descent, so that 
    // ascent + extent + descent = the font's line height.
    float ascent = fontMetrics.ascent - fontMetrics.top;
    float descent = fontMetrics.bottom - fontMetrics.descent;
    
    float extraLeading = (texScale - 1) * extent;
    
    // The halo adds the outline width on every side of non-empty text.
    if (drawHalo && textWidthWithoutHalo > 0) {
      textWidthWithoutHalo += outlineWidth * 2;
      ascent += outlineWidth;
      descent += outlineWidth;
    }
    
    float height = extent + (ascent + descent);
    float halfLeading = extraLeading / 2;
    float measuredAscent = ascent - halfLeading;
    float measuredDescent = descent - halfLeading;
    return new float[] {textWidthWithoutHalo, height, measuredAscent, measuredDescent};
  }

  /**
   * Determines the character advances of an simplified label.
   * 
   * The result holds the offset of each character, starting at 0, and the total width
   * including, when drawHalo is set, the halo on both sides as last element.
   */
  public final float[] getCharWidths(String string, TextStyle textStyle, FontStyle textFont, float textSize, boolean drawHalo) {
    
    float textWidth;
    
    int stringLength = string.length();
    float[] widths = new float[stringLength + 1];
    if (stringLength + 1 == 0) {
      return widths;
    }
    applyFont(textStyle, textFont);
    fillPaint.setTextSize(textSize);
    fillPaint.getTextWidths(string, widths);
    // Accumulate the widths into offsets, shifted by the halo width.
    textWidth = drawHalo ? outlineWidth : 0;
    for (int i = 0; i < stringLength + 1; i++) {
      float nextWidth = widths[i];
      widths[i] = textWidth;
      textWidth = textWidth + nextWidth;
    }
    widths[0] -= drawHalo ? outlineWidth : 0;
    widths[stringLength] += drawHalo ? outlineWidth : 0;
    return widths;
  }
  
  /**
   * Render a optionally scaled simple label with optional outline/background.
   */
  public final Texture renderLabel(
      final GlContext glc,
      final String string,
      final TextStyle textStyle,
      final FontStyle textFont,
      final float textSize,
      final int textColor,
      final int strokeColor,
      final int backgroundColor) {

    TextCacheKey glyphKey =
        new TextCacheKey(string, textStyle, textFont, textSize, textColor, strokeColor, backgroundColor);

    // Try to fetch image from the cache.
    Texture tile = glyphCache.get(glyphKey);
    if (tile == null) {
      // A halo is drawn when there is an outline or a background color.
      boolean isText =
          strokeColor != 0 || backgroundColor != 0;
      // Setup the font paint.
      applyFont(textStyle, textFont);

      float texScale = 1.5f;
      int localTextSize = (int)(texScale * textSize);
      fillPaint.setTextSize(localTextSize);
      float strokeWidth = 0;
      if (isText) {
        strokeWidth = outlineWidth;
      }

      float double_error_haze = 1.016f;
      float[] metrics = measureMetrics(string, textStyle, textFont, localTextSize, isText, 1.f);
      
      int labelWidth = (int) Math.ceil(double_error_haze * metrics[0]) + 1;
      int labelHeight = (int) Math.ceil(metrics[1]);
     
      // Create a new glyph and render into a tile.
      int tileWidth = Texture.getTextureSize(labelWidth, 8);
      int tileHeight = Texture.getTextureSize(labelHeight, 8);
      // Clamp both dimensions to the maximum texture size.
      if (tileWidth > glc.getMaxTextureSize() || tileHeight > glc.getMaxTextureSize()) {
        tileWidth = glc.getMaxTextureSize(); 
        tileHeight = glc.getMaxTextureSize();
      }
      // Configure a 16-bit texture for opaque black or white text.
      Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_4444;
      if (textColor != 0xff000000 && textColor != 0xffffffff) {
        // Configure a 32-bit texture.
        bitmapConfig = Bitmap.Config.ARGB_8888;
      }
      Bitmap bitmap = glc.getBitmapPool().getBitmap(tileWidth, tileHeight, bitmapConfig);
      bitmap.eraseColor(backgroundColor); 
      Canvas g = new Canvas();
      g.setBitmap(bitmap);
      
      int baselineY = (int) Math.ceil(-fillPaint.getFontMetrics().top + strokeWidth);

      // Setup and render outlines.
      strokePaint.setColor(strokeColor);
      strokePaint.setStrokeWidth(2 * strokeWidth);
      fillPaint.setColor(textColor);
      boolean drawStroke = false;
      if (strokeColor != 0 && strokeWidth > 0 ) {
        drawStroke = true;
      }
      boolean drawFill = false;
      if (textColor != 0) {
        drawFill = true;
      }
      int baselineX = (int) (float) Math.ceil(strokeWidth);
      fillPaint.getTextPath(string, 0, string.length(), baselineX, baselineY, glyphPath);
      if (drawStroke) {
        g.drawPath(glyphPath, strokePaint);
      }
      if (drawFill) {
        g.drawPath(glyphPath, fillPaint);
      }
      tile = new Texture(glc);
      tile.setLinearFilter(true);
      tile.loadBitmap(bitmap, labelWidth, labelHeight);
      bitmap.recycle();
      // Add the glyph to the glyph cache.
      glyphCache.put(glyphKey, tile);
    }
    tile.retain();
    return tile;
  }
  
  public final Texture getCachedLabel(
      String string,
      TextStyle textStyle,
      FontStyle textFont,
      float textSize,
      int textColor,
      int strokeColor,
      int backgroundColor) {

    TextCacheKey glyphKey =
        new TextCacheKey(string, textStyle, textFont, textSize, textColor, strokeColor, backgroundColor);

    // Try to fetch image from the cache.
    Texture label = glyphCache.get(glyphKey);
    if (label != null) {
      label.retain();
    }
    return label;
  }

  /**
   * Clears internal glyph cache.
   */
  public final void clearCache() {
    glyphCache.clear();
  }

  /**
   * Configures internal font based on provided style and font parameters.
   */
  private final void applyFont(TextStyle style, FontStyle textFont) {
    int fontStyle = 0;
    if (style == BOLD) {
      fontStyle |= Typeface.BOLD;
    }
    if (textFont != null) {
      if (textFont.isBold()) {
        fontStyle |= Typeface.BOLD;
      }
      if (textFont.isItalic()) {
        fontStyle |= Typeface.ITALIC;
      }
    }
    Typeface tf =Typeface.defaultFromStyle(fontStyle);
    fillPaint.setTypeface(tf);
  }
}
