@file:JvmName("FableColorsKt")

package co.lanvizo.ui

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

////////////////////////////////////////////////////////////////////////////////////////////////////
// Generic property access
////////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * Returns the hue of this color.
 */
val Color.hsvHue: Float
    get() {
        // toArgb first converts to 8-bit sRGB. colorToHSV then fills hue in [0, 360) and
        // saturation and value in [0, 1].
        val hsv = FloatArray(3)
        AndroidColor.colorToHSV(this.toArgb(), hsv)
        return hsv[0]
    }

/**
 * Returns a modified color with the specified hue.
 */
fun Color.withHsvHue(newHue: Float): Color {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(this.toArgb(), hsv)
    // Kotlin's % keeps the sign of the dividend, so 360 is added before a second % to wrap
    // 370 to 10 and -30 to 330.
    hsv[0] = ((newHue % 360) + 360) % 360
    // HSVToColor is given the receiver's alpha, so the receiver's alpha is kept.
    // The same holds for the other with-functions.
    return Color(AndroidColor.HSVToColor(AndroidColor.alpha(this.toArgb()), hsv))
}

/**
 * Returns the saturation of this color.
 */
val Color.hsvSaturation: Float
    get() {
        val hsv = FloatArray(3)
        AndroidColor.colorToHSV(this.toArgb(), hsv)
        return hsv[1]
    }

/**
 * Returns a modified color with the specified saturation.
 */
fun Color.withHsvSaturation(newSaturation: Float): Color {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(this.toArgb(), hsv)
    // Clamped, so 1.3 becomes 1 and -0.2 becomes 0.
    hsv[1] = newSaturation.coerceIn(0f, 1f)
    return Color(AndroidColor.HSVToColor(AndroidColor.alpha(this.toArgb()), hsv))
}

/**
 * Returns the brightness (value) of this color.
 */
val Color.hsvValue: Float
    get() {
        val hsv = FloatArray(3)
        AndroidColor.colorToHSV(this.toArgb(), hsv)
        return hsv[2]
    }

/**
 * Returns a modified color with the specified brightness.
 */
fun Color.withHsvValue(newValue: Float): Color {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(this.toArgb(), hsv)
    hsv[2] = newValue.coerceIn(0f, 1f)
    return Color(AndroidColor.HSVToColor(AndroidColor.alpha(this.toArgb()), hsv))
}
