/*
 * Draws the club privacy section: a heading label followed by a rounded grey card holding one
 * switch, with its checked state taken from isChecked and its toggles reported through onEvent.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun ReadingClubSettingsPrivacy(
    isChecked: Boolean,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(text = stringResource(R.string.club_settings_privacy))

    // Background comes before padding, so the grey rounded shape fills the whole card and the
    // padding only insets the switch.
    Column(
        modifier = Modifier
            .background(
                color = FableColors.silverGreyLight,
                shape = RoundedCornerShape(FableDimens.grid2)
            )
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid2)
    ) {
        // The switch's new checked value is discarded and a bare PrivacySwitch event is sent
        // instead, so the switch only moves once the caller recomposes with a changed isChecked.
        ReadingClubSettingsSwitch(
            title = stringResource(id = R.string.make_public),
            description = stringResource(id = R.string.public_consequences),
            checked = isChecked,
            onCheck = { onEvent(ReadingClubSettingsEvent.PrivacySwitch) }
        )
    }
}
