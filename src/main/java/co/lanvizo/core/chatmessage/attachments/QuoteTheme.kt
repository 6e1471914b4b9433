/*
 * Describes a colour theme for a quote image and holds the fixed list of choices. Each theme sets
 * only its main colour and a string key; the compliment and text colours fall back to the shared
 * pink and white defaults.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.ui.graphics.Color
import co.lanvizo.ui.FableColors

data class QuoteTheme(
    val mainColor: Color,
    val complimentColor: Color = FableColors.Legacy.pinkMoon,
    val textColor: Color = FableColors.Legacy.white,
    val enum: String
) {
    companion object {
        /**
         * Six entries keyed theme7 to theme12, each differing only in main colour.
         */
        val quoteThemes = listOf(
            QuoteTheme(
                mainColor = FableColors.greenDark,
                enum = "theme7"
            ),
            QuoteTheme(
                mainColor = FableColors.blueDark,
                enum = "theme8"
            ),
            QuoteTheme(
                mainColor = FableColors.tealDark,
                enum = "theme9"
            ),
            QuoteTheme(
                mainColor = FableColors.yellowDark,
                enum = "theme10"
            ),
            QuoteTheme(
                mainColor = FableColors.pinkDark,
                enum = "theme11"
            ),
            QuoteTheme(
                mainColor = FableColors.orangeDark,
                enum = "theme12"
            )
        )
    }
}
