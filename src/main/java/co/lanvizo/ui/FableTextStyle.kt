package co.lanvizo.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Styles named by size and line height.
 */
object FableTextStyle {
    object Small {
        val Line16 = TextStyle(fontFamily = FableFonts.inter, fontSize = 12.sp, lineHeight = 16.sp)
    }
}
