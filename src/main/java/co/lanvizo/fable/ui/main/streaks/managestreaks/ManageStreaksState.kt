/*
 * Immutable input for ManageStreaksScreen: a loading flag plus an optional list of past streak
 * days.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import co.lanvizo.data.StreakDay

data class ManageStreaksState(
    val isLoading: Boolean = false,
    val pastStreakDays: List<StreakDay>? = null
)
