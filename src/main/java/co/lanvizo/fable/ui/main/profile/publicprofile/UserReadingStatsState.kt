/*
 * Two visibility flags for the reading-stats view, both false by default.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

data class UserReadingStatsState(
    val shouldShowCloseButton: Boolean = false,
    val shouldShowReadingStats: Boolean = false,
)
