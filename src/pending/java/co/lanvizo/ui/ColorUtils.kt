package co.lanvizo.ui

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorUtils {

    private const val DEFAULT_DARKENING_FACTOR = 0.7f

    /**
     * Scales only the HSV value, e.g. 0.8 × 0.7 = 0.56. The result is fully opaque, so input alpha
     * is dropped.
     */
    @ColorInt
    fun darkenColor(@ColorInt color: Int, factor: Float = DEFAULT_DARKENING_FACTOR): Int {
        val hsv = FloatArray(HSV_SIZE)
        Color.colorToHSV(color, hsv)

        // Scale the value (brightness) component
        hsv[2] *= factor
        return Color.HSVToColor(hsv)
    }

    private const val HSV_SIZE = 3

    const val HALF_LUMINANCE = 0.5f
}
