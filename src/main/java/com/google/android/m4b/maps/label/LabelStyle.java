/*
 * Immutable set of text, halo, icon, margin and scale settings for drawing labels. The constructor
 * is private, so the four presets built in the static initializer are the only instances, and only
 * three of them are public. Every field is public and final, so callers read settings directly.
 */
package com.google.android.m4b.maps.label;

import com.google.android.m4b.maps.render.TextRenderer;
import com.google.android.m4b.maps.render.TextStyle;

public final class LabelStyle {
    /**
     * STANDARD alone shows a halo, with a 1.6 halo width, and it turns off icons, wrapping and
     * rotation.
     */
    public static final LabelStyle STANDARD;
    private static final LabelStyle DETAILED;
    public static final LabelStyle COMPACT;
    public static final LabelStyle LARGE;
    public final int textSize;
    public final float textScale;
    public final int lineHeight;
    public final TextStyle fillColor;
    public final TextStyle haloColor;
    public final float haloWidth;
    public final int iconWidth;
    public final int iconHeight;
    public final TextStyle iconColor;
    public final int marginX;
    public final int marginY;
    public final float minScale;
    public final float maxScale;
    public final float scaleStep;
    public final boolean showHalo;
    public final boolean showIcon;
    public final boolean wrapText;
    public final boolean rotateLabel;


    static {
      // Text and style attributes
      STANDARD = new LabelStyle(TextRenderer.BOLD, 18, 12, TextRenderer.HALO, 1.6f, 14, 32, TextRenderer.PLAIN, 1.2f, 8, 16, 1.85f, 1.5f, 1.0f, true, false, false, false);
      // DETAILED and LARGE match in every argument except maxScale and scaleStep: DETAILED uses
      // 1.0 and 1.3, LARGE uses 1.25 and 1.5.
      DETAILED = new LabelStyle(TextRenderer.PLAIN, 13, 13, TextRenderer.PLAIN, 1.2f, 10, 28, TextRenderer.PLAIN, 1.2f, 10, 20, 1.2f, 1.0f, 1.3f, false, true, true, true);
      // COMPACT is the smallest preset, with a text size and line height of 11, a halo width of
      // 1.0 and a 24-pixel icon height.
      COMPACT = new LabelStyle(TextRenderer.PLAIN, 11, 11, TextRenderer.PLAIN, 1.0f, 8, 24, TextRenderer.PLAIN, 1.2f, 8, 16, 1.2f, 1.0f, 1.0f, false, true, true, true);
      LARGE = new LabelStyle(TextRenderer.PLAIN, 13, 13, TextRenderer.PLAIN, 1.2f, 10, 28, TextRenderer.PLAIN, 1.2f, 10, 20, 1.2f, 1.25f, 1.5f, false, true, true, true);
    }

    /**
     * The arguments come in a different order from the fields. For STANDARD, 18 is textSize, 12 is
     * lineHeight, 14 and 32 are the icon width and height, 8 and 16 are the margins, and 1.85, 1.5
     * and 1.0 are minScale, maxScale and scaleStep.
     */
    private LabelStyle(TextStyle fillColor, int textSize, int lineHeight, TextStyle haloColor, float haloWidth,
            int iconWidth, int iconHeight, TextStyle iconColor, float textScale, int marginX, int marginY, float minScale, float maxScale,
            float scaleStep, boolean showHalo, boolean showIcon, boolean wrapText, boolean rotateLabel) {
        this.fillColor = fillColor;
        this.textSize = textSize;
        this.lineHeight = lineHeight;
        this.haloColor = haloColor;
        this.haloWidth = haloWidth;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.iconColor = iconColor;
        this.textScale = 1.2f;
        this.marginX = marginX;
        this.marginY = marginY;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.scaleStep = scaleStep;
        this.showHalo = showHalo;
        this.showIcon = showIcon;
        this.wrapText = wrapText;
        this.rotateLabel = rotateLabel;
    }
}
