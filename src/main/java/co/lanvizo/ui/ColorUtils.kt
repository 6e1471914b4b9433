/*
 * Provides color helpers: one darkens a color by scaling its HSV brightness, and others pick light
 * or dark text from a background's luminance. The Int overloads convert through Color.valueOf.
 */
package co.lanvizo.ui

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.toArgb

object ColorUtils {

    private const val DEFAULT_DARKENING_FACTOR = 0.7f

    /**
     * Hue and saturation are kept; with the default 0.7, brightness 1.0 becomes 0.7. The result is
     * opaque, since HSVToColor gets no alpha.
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

/**
 * Returns the appropriate text color resource based on background color luminance.
 */
fun getContrastingTextColorRes(color: Color): Int =
    if (color.luminance() > 0.5) R.color.default_text_color else R.color.light

fun @receiver:ColorInt Int.getContrastingTextColorRes(): Int =
    getContrastingTextColorRes(Color.valueOf(this))

/**
 * Luminance above 0.5 gives the dark text color; exactly 0.5 or below gives the light one.
 */
fun getContrastingTextColor(color: Color): Int =
    if (color.luminance() > 0.5) FableColors.Legacy.blackSwan.toArgb() else FableColors.Legacy.greyLight.toArgb()

fun @receiver:ColorInt Int.getContrastingTextColor(): Int =
    getContrastingTextColor(Color.valueOf(this))
