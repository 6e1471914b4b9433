/*
 * Draws a drawable resource inline in text, vertically centred on the line. getSize reports the
 * drawable's width and copies the paint's font metrics so the line keeps its text height. draw
 * then shifts the canvas so the image's middle lines up with the text's middle. Both methods use a
 * weakly cached drawable that is reloaded through getDrawable after it has been collected.
 */
package co.lanvizo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * Image span that is drawn vertically centered on the surrounding text.
 */
class CenteredImageSpan(context: Context, drawableRes: Int) : ImageSpan(context, drawableRes) {
    /**
     * A weak reference lets the drawable be garbage collected, and cachedDrawable reloads it when
     * it is next needed.
     */
    private var mDrawableRef: WeakReference<Drawable?>? = null

    private val cachedDrawable: Drawable
        get() {
            var drawable = mDrawableRef?.get()
            if (drawable == null) {
                drawable = getDrawable()
                mDrawableRef = WeakReference<Drawable?>(drawable)
            }
            return drawable!!
        }

    override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fontMetrics: Paint.FontMetricsInt?
    ): Int {
        val rect = cachedDrawable.bounds
        // Use the text's own line metrics so the image does not change the line height
        if (fontMetrics != null) {
            val paintMetrics = paint.fontMetricsInt
            fontMetrics.ascent = paintMetrics.ascent
            fontMetrics.descent = paintMetrics.descent
            fontMetrics.top = paintMetrics.top
            fontMetrics.bottom = paintMetrics.bottom
        }
        // bounds.right equals the width only while the bounds start at left 0.
        return rect.right
    }

    override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        val drawable = cachedDrawable
        // save and restore are paired so the translation does not affect later drawing on the same
        // canvas.
        canvas.save()
        val drawableHeight = drawable.intrinsicHeight
        val fontAscent = paint.fontMetricsInt.ascent
        val fontDescent = paint.fontMetricsInt.descent
        // The drawable's bottom is first placed at the line bottom, then shifted by half the
        // difference between its height and the text height (descent minus ascent). Example:
        // bottom 100, bounds.bottom 20, height 20, ascent -30, descent 10 gives 80 + (20-10-30)/2
        // = 70.
        val transY = bottom - drawable.bounds.bottom + (drawableHeight - fontDescent + fontAscent) / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
