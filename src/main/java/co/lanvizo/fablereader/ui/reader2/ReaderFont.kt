/*
 * Defines the closed set of reader typefaces, each pairing a display name with a Compose
 * FontFamily built from bundled font resources. Because the class is sealed, the fonts are limited
 * to the four objects declared here. The name is what the readerFont lookup matches, ignoring
 * case.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import co.lanvizo.fablereader.R

/**
 * Each subclass is a singleton, so its family is built once on first access and then shared.
 * Adding a font means adding an object here and an entry to readerFonts.
 */
sealed class ReaderFont(val name: String, val fontFamily: FontFamily) {
    /**
     * The family maps regular, bold, italic and bold italic to separate resources, so Compose can
     * pick the file that matches the requested weight and style.
     */
    object Andada : ReaderFont(
        name = "Andada",
        fontFamily = FontFamily(
            Font(R.font.andada_regular, FontWeight.Normal),
            Font(R.font.andada_bold, FontWeight.Bold),
            Font(R.font.andada_italic, FontWeight.Normal, FontStyle.Italic),
            Font(R.font.andada_bold_italic, FontWeight.Bold, FontStyle.Italic),
        )
    )

    object Lato : ReaderFont(
        name = "Lato",
        fontFamily = FontFamily(
            Font(R.font.lato_regular, FontWeight.Normal),
            Font(R.font.lato_bold, FontWeight.Bold),
            Font(R.font.lato_italic, FontWeight.Normal, FontStyle.Italic),
            Font(R.font.lato_bold_italic, FontWeight.Bold, FontStyle.Italic),
        )
    )

    object Lora : ReaderFont(
        name = "Lora",
        fontFamily = FontFamily(
            Font(R.font.lora_regular, FontWeight.Normal),
            Font(R.font.lora_bold, FontWeight.Bold),
            Font(R.font.lora_italic, FontWeight.Normal, FontStyle.Italic),
            Font(R.font.lora_bold_italic, FontWeight.Bold, FontStyle.Italic),
        )
    )

    object Raleway : ReaderFont(
        name = "Raleway",
        fontFamily = FontFamily(
            Font(R.font.raleway_regular, FontWeight.Normal),
            Font(R.font.raleway_bold, FontWeight.Bold),
            Font(R.font.raleway_italic, FontWeight.Normal, FontStyle.Italic),
            Font(R.font.raleway_bold_italic, FontWeight.Bold, FontStyle.Italic),
        )
    )
}
