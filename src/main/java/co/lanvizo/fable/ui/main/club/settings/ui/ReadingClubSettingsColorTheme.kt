/*
 * Draws a labelled row of round colour buttons, one per theme name, and reports a tap as a
 * ThemeSelected event through the caller's onEvent callback. Each button's fill comes from
 * ClubUtils.getCorrespondingColor for its name. The button whose name equals selectedTheme gets a
 * black 2dp border. The composable keeps no state of its own, so the caller must pass the new
 * selectedTheme back in for the border to move.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.ClubUtils

@Composable
@Suppress("MagicNumber")
fun ReadingClubSettingsColorTheme(
    themes: List<String>,
    selectedTheme: String?,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(stringResource(id = R.string.club_settings_color_theme))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Spacers go only between buttons, so the row ends flush with the last swatch; an empty
        // list leaves the label above an empty row.
        themes.forEachIndexed { index, themeName ->
            Button(
                onClick = { onEvent(ReadingClubSettingsEvent.ThemeSelected(themeName)) },
                modifier = Modifier.size(size = FableDimens.grid5),
                enabled = true,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = ClubUtils.getCorrespondingColor(themeName)),
                border = if (selectedTheme == themeName) {
                    // A null selectedTheme matches no name, so no button gets a border.
                    BorderStroke(width = 2.dp, color = FableColors.black)
                } else {
                    null
                }
            ) {}

            if (index != themes.lastIndex) {
                Spacer(modifier = Modifier.width(width = FableDimens.grid1pt5))
            }
        }
    }
}

@Composable
@Preview
fun ReadingClubSettingsColorThemePreview() {
    // A null selection previews every swatch without a border.
    ReadingClubSettingsColorTheme(themes = listOf("theme1", "theme2", "theme3", "theme4"), selectedTheme = null) {}
}
