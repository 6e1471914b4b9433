/*
 * Reading-stats events: a tap carries a nullable user id and the current-user flag, while
 * dismissal carries nothing.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

sealed interface UserReadingStatsEvent {
    data class OnStatsTapped(val userId: String?, val isCurrentUser: Boolean) : UserReadingStatsEvent
    data object OnStatsDismissed : UserReadingStatsEvent
}
