/*
 * Closed set of settings-screen events. Each variant is a payload-free data object, so a `when`
 * over SettingsEvent can be exhaustive without an else branch.
 */
package co.lanvizo.fable.ui.main.settings

sealed interface SettingsEvent {
    data object OnCreateShelfie : SettingsEvent
    data object OnManageGenresClick : SettingsEvent
    data object OnLinkMicrosoftAccountClick : SettingsEvent
    data object OnManageMutedAndBlockedClick : SettingsEvent
    data object OnSetReadingGoalClick : SettingsEvent
    data object OnSetReadingStatsClick : SettingsEvent
    data object OnSetReadingReminderClick : SettingsEvent
    data object OnEoyWrap : SettingsEvent
    data object OnManageStreaks : SettingsEvent
}
