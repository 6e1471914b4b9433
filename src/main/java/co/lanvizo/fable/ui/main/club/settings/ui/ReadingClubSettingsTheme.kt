/*
 * Draws the club theme picker: a label, then one full-width row with one colored, textless button
 * for each theme string. Each button's fill comes from ClubUtils.getCorrespondingColor(theme).
 * Tapping a button sends ThemeSelected(theme) through onEvent. The button whose theme equals
 * selectedTheme gets a 2 dp black border. The caller owns the selection, so the border moves only
 * after the caller passes back the new selectedTheme; a null selectedTheme leaves every button
 * unbordered.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.ClubUtils

@Composable
fun ReadingClubSettingsTheme(
    themes: List<String>,
    selectedTheme: String?,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(stringResource(R.string.club_settings_theme))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) splits the row evenly, so four themes give four equal buttons; an empty list
        // leaves only the label and an empty row.
        themes.forEachIndexed { index, theme ->
            Button(
                onClick = { onEvent(ReadingClubSettingsEvent.ThemeSelected(theme)) },
                modifier = Modifier
                    .weight(1f)
                    .height(FableDimens.grid7),
                shape = RoundedCornerShape(FableDimens.grid2pt5),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ClubUtils.getCorrespondingColor(theme)
                ),
                border = if (selectedTheme == theme) BorderStroke(2.dp, FableColors.black) else null
            ) {}
            // Adds a gap after every button except the last, so there is no trailing space; with
            // three themes, only indexes 0 and 1 get a Spacer.
            if (index != themes.lastIndex) {
                Spacer(Modifier.width(FableDimens.grid2))
            }
        }
    }
}
