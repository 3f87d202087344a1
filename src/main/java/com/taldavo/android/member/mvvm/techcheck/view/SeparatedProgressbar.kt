/*
 * Draws a horizontal progress bar as a Drawable whose fill width follows the Drawable level, split
 * into equal segments by separator strips. Each draw computes the fill rectangle and the separator
 * rectangles from the current bounds and level. It then paints the fill, then the separators over
 * it, and finally a vector background on top. A level change only triggers a redraw, so all
 * geometry is derived inside draw.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.taldavo.android.member.R

class SeparatedProgressbar(val context: Context) : Drawable() {

    /**
     * The level is divided by this value to get the fill width, so on a 700px-wide bar, level 4000
     * fills 700 * 4000 / 8000 = 350px.
     */
    private val SPACE_FILLED_WIDTH_FRACTION = 8000;
    private val SPACE_BETWEEN_WIDTH_FRACTION = 70;
    private val PARTS_COUNT = 7
    private val RECT_MARGIN = 15

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val separators = ArrayList<RectF>()
    private val fillColor = ContextCompat.getColor(context, R.color.color_green_accessible)
    private val separatorColor = ContextCompat.getColor(context, R.color.color_white)
    private lateinit var rectFill: RectF
    private val backgroundDrawable = VectorDrawableCompat.create(context.resources, R.drawable.progress_bar_empty_drawable, null)

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        backgroundDrawable?.setBounds(0, 0, width.toInt(),
            height.toInt())

        // With width 700, the gap is 700 / 70 = 10px and each part is 700 / 7 - 10 = 90px wide.
        val spaceBetween = (width / SPACE_BETWEEN_WIDTH_FRACTION).toInt()
        val spaceFilled = ((width * level) / SPACE_FILLED_WIDTH_FRACTION).toInt()
        rectFill = RectF(0f, RECT_MARGIN.toFloat(), spaceFilled.toFloat(), height - RECT_MARGIN)

        val partWitdh = (width / PARTS_COUNT - spaceBetween).toInt()

        // Six separators give seven parts, and the list is cleared each draw so separators do not
        // pile up across redraws.
        val count = PARTS_COUNT - 1
        separators.clear()
        if (count > 0) {
            var currPosition = partWitdh
            for (i in 1..count) {
                //Draw separator
                separators.add(
                    RectF(
                        currPosition.toFloat(), 0f,
                        (currPosition + spaceBetween).toFloat(), height
                    )
                )

                // Each step moves one gap plus one part, so separators start at 90, 190, 290 and
                // so on for a 700px bar.
                currPosition += spaceBetween+partWitdh
            }
        }
        paint.color = fillColor
        canvas.drawRect(rectFill, paint)

        // Separators are painted after the fill so they cut visible gaps into the green area.
        paint.color = separatorColor
        for (rect in separators) {
            canvas.drawRect(rect, paint)
        }

        // The background is drawn last, so it sits over both the fill and the separators.
        backgroundDrawable?.draw(canvas)
    }

    override fun onLevelChange(level: Int): Boolean {

        // Returning true tells the framework the appearance changed; the new level is read from
        // the level property in draw.
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {}
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
