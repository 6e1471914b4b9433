/*
 * Holds four club-settings notification toggles as independent booleans, each unchecked unless the
 * caller passes a value.
 */
package co.lanvizo.fable.ui.main.club.settings

data class ReadingClubSettingsNotificationsState(
    val allNotificationsChecked: Boolean = false,
    val bookSwitchPushNotificationChecked: Boolean = false,
    val postReminderNotificationChecked: Boolean = false,
    val bookSwitchEmailNotificationChecked: Boolean = false,
)
