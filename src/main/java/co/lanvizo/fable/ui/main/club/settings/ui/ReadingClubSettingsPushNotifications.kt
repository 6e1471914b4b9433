/*
 * Draws the club push-notification section: a heading label followed by a rounded grey card of two
 * or three switches. Each switch shows one Boolean from ReadingClubSettingsNotificationsState.
 * When toggled, it sends onEvent an event carrying the requested checked value, so the state
 * changes only through whoever handles those events. The moderator reminder switch appears only
 * when showModeratorReminder is true.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsNotificationsState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun ReadingClubSettingsPushNotifications(
    state: ReadingClubSettingsNotificationsState,
    showModeratorReminder: Boolean,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(text = stringResource(R.string.push_notifications))

    // Same card styling as the privacy section: background before padding, so the grey shape
    // covers the padded area.
    Column(
        modifier = Modifier
            .background(
                color = FableColors.silverGreyLight,
                shape = RoundedCornerShape(FableDimens.grid2)
            )
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid2)
    ) {
        // Forwards the requested value inside the event; the displayed position follows
        // state.allNotificationsChecked, not the tap itself.
        ReadingClubSettingsSwitch(
            title = stringResource(id = R.string.all_new_comments),
            description = stringResource(id = R.string.new_posts_copy),
            checked = state.allNotificationsChecked,
            onCheck = { checked ->
                onEvent(ReadingClubSettingsEvent.AllNewCommentsNotification(checked))
            }
        )

        // Dividers sit only between switches, so the card never ends with a divider.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            color = FableColors.silverGrey
        )

        ReadingClubSettingsSwitch(
            title = stringResource(R.string.new_pick),
            description = stringResource(R.string.get_notified_when_your_club_book_pick_changes_show),
            checked = state.bookSwitchPushNotificationChecked,
            onCheck = { checked ->
                onEvent(ReadingClubSettingsEvent.BookSwitchesPushNotification(checked))
            }
        )

        // The divider is inside this check along with the switch, so hiding the reminder leaves no
        // trailing divider under the book-pick switch.
        if (showModeratorReminder) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = FableDimens.grid2),
                color = FableColors.silverGrey
            )

            ReadingClubSettingsSwitch(
                title = stringResource(R.string.club_settings_moderator_reminder_title),
                description = stringResource(R.string.club_settings_moderator_reminder_subtitle),
                checked = state.postReminderNotificationChecked,
                onCheck = { checked ->
                    onEvent(ReadingClubSettingsEvent.PostReminderNotification(checked))
                }
            )
        }
    }
}
