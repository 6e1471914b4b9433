/*
 * Maps theme and highlight style names to Compose colors from FableColors. Each lookup is a plain
 * string match with a fallback: unknown or null theme names fall back to a default color, while
 * unknown highlight styles return null.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.ui.graphics.Color
import co.lanvizo.ui.FableColors

/**
 * Null and any name outside theme2 to theme12, including theme1, fall through to
 * Legacy.fableGreen.
 */
fun getThemeColor(themeColor: String?): Color {
    return when (themeColor) {
        "theme2" -> FableColors.Legacy.hazelnut
        "theme3" -> FableColors.Legacy.fableBlue
        "theme4" -> FableColors.Legacy.orange
        "theme5" -> FableColors.Legacy.pink
        "theme6" -> FableColors.Legacy.fullDark
        "theme7" -> FableColors.greenDark
        "theme8" -> FableColors.blueDark
        "theme9" -> FableColors.tealDark
        "theme10" -> FableColors.yellowDark
        "theme11" -> FableColors.pinkDark
        "theme12" -> FableColors.orangeDark
        else -> FableColors.Legacy.fableGreen
    }
}

/**
 * For the same theme names, themes 7 to 12 share half-transparent white, while null or unlisted
 * names get Legacy.pink, the same color as theme6.
 */
fun getSecondaryColor(themeColor: String?): Color {
    return when (themeColor) {
        "theme2", "theme3", "theme4" -> FableColors.Legacy.fullDark
        "theme5" -> FableColors.Legacy.fableGreen
        "theme6" -> FableColors.Legacy.pink
        "theme7", "theme8", "theme9",
        "theme10", "theme11", "theme12"  -> FableColors.white.copy(alpha = .5f)
        else -> FableColors.Legacy.pink
    }
}

fun getColorFromHighlightStyle(style: String): Color? = when (style) {
    "highlight-blue" -> FableColors.Legacy.highlightBlue
    "highlight-green" -> FableColors.Legacy.highlightGreen
    "highlight-pink" -> FableColors.Legacy.highlightPink
    "highlight-yellow" -> FableColors.Legacy.highlightYellow
    else -> null
}
