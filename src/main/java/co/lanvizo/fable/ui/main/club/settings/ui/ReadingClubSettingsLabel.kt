/*
 * Renders a section heading for the club settings screens in graphite SubHead.s text, with
 * gridHalf padding above and below.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingClubSettingsLabel(text: String) {
    // Padding is vertical only, so horizontal position comes from the caller's layout.
    Text(
        modifier = Modifier.padding(vertical = FableDimens.gridHalf),
        text = text,
        color = FableColors.graphite,
        style = FableTextStyles.SubHead.s
    )
}
