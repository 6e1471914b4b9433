package co.lanvizo.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's font families, built from the fonts in res/font.
 */
object FableFonts {
    val inter = FontFamily(
        Font(R.font.inter_regular, FontWeight.Normal),
        Font(R.font.inter_semi_bold, FontWeight.SemiBold),
    )
    val heldaneDisplay = FontFamily(Font(R.font.heldanedisplay_regular, FontWeight.Normal))

    val titleMedium = TextStyle(fontFamily = inter, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 24.sp)
}
