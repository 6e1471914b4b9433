package co.lanvizo.ui

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.toArgb

/**
 * Returns the appropriate text color resource based on background color luminance.
 */
fun getContrastingTextColorRes(color: Color): Int =
    if (color.luminance() > 0.5) R.color.default_text_color else R.color.light

/**
 * Delegates to the Color overload, so both overloads pick the same resource for the same color.
 */
fun getContrastingTextColorRes(@ColorInt color: Int): Int =
    getContrastingTextColorRes(Color.valueOf(color))

/**
 * Backgrounds above 0.5 luminance get dark text; exactly 0.5 or darker gets the light color.
 */
fun getContrastingTextColor(color: Color): Int =
    if (color.luminance() > 0.5) FableColors.Legacy.blackSwan.toArgb() else FableColors.Legacy.greyLight.toArgb()

fun getContrastingTextColor(@ColorInt color: Int): Int =
    getContrastingTextColor(Color.valueOf(color))
