/*
 * Emits a section label and a rounded grey panel holding one switch about club pick changes, and
 * turns toggles into email-notification events.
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

/**
 * The email switch for a change of club pick; like the push switches, it shows only checked and
 * sends the reported value in its event.
 */
@Composable
fun ReadingClubSettingsEmailNotifications(
    checked: Boolean,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(text = stringResource(R.string.email_notifications))

    // The grey fill is applied before the padding, so it spans the panel edge to edge while the
    // switch is inset.
    Column(
        modifier = Modifier
            .background(
                color = FableColors.silverGreyLight,
                shape = RoundedCornerShape(FableDimens.grid2)
            )
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid2)
    ) {
        // The switch is controlled: it reflects checked from the caller and changes only after the
        // caller recomposes with a new value.
        ReadingClubSettingsSwitch(
            title = stringResource(R.string.new_pick),
            description = stringResource(R.string.get_notified_when_your_club_book_pick_changes_show),
            checked = checked,
            onCheck = { onEvent(ReadingClubSettingsEvent.BookSwitchesEmailNotification(it)) }
        )
    }
}
