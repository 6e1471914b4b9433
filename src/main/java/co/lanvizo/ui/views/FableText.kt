/*
 * Draws one label whose text colour is chosen by the enabled flag alone, while the caller's colour
 * only fills the box behind it; the font family falls back to the kit's interFamily, and the style
 * is left unset when null.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.TextUnit
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

/**
 * A run of text on a [color] background. Enabled text is graphite, disabled text pewter grey.
 */
@Composable
fun FableText(
    label: String,
    isEnabled: Boolean,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    fontFamily: FontFamily = FableTextStyles.interFamily,
    fontStyle: FontStyle? = null,
) {
    // The color parameter reaches only the background modifier, so passing a text colour here
    // tints the box, not the glyphs.
    Text(
        text = label,
        modifier = modifier.background(color),
        color = if (isEnabled) FableColors.graphite else FableColors.pewterGrey,
        fontSize = fontSize,
        fontFamily = fontFamily,
        fontStyle = fontStyle,
    )
}
