/*
 * Keeps a button's text on one line within its inner width. On every layout it shrinks the text
 * from the last size a caller set, one pixel at a time, down to a floor. The caller's size is kept
 * apart from the shrunk size, so the text can grow back when there is more room.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shrinks its text size, down to a minimum, until its single-line text fits its width.
 */
public class AutoResizeButton extends AppCompatButton {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    /**
     * maxTextSize is where each fit starts. It follows every public setTextSize call, but not the
     * shrinking, because the shrinking calls super directly.
     */
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeButton(Context context) {
        this(context, null);
    }

    public AutoResizeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AutoResizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        // The default floor of 8sp is converted to pixels, e.g. 16px on a screen whose scaled
        // density is 2.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    /**
     * @param minTextSize the smallest text size, in pixels, the text may shrink to
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Fits the text to the button's current width.
     */
    public void resizeText() {
        resizeText(getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Records the caller's size as the new starting point, so later fits can grow the text
        // back up to it.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width excludes the compound padding (drawables and padding on each side), so the
        // text is fitted to the space it actually draws in.
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void resizeText(int availableWidth) {
        CharSequence text = getText();
        // With no width yet, or no text, the current size stays as it is.
        if (availableWidth <= 0 || text == null || text.length() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Example: max 40px, min 16px, and a 250px width; the size drops 1px per step until the
        // measured text fits or the size reaches 16, where the loop stops even if the text is
        // still too wide.
        while (size > minTextSize && paint.measureText(text, 0, text.length()) > availableWidth) {
            size = Math.max(size - 1f, minTextSize);
            paint.setTextSize(size);
        }
        // The size is set only when it changed, because setting it asks for a new layout, and that
        // layout runs onLayout and this fit again.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
