/*
 * Immutable reading-goal widget state where every field has a default, so UserReadingGoalState()
 * starts with no goal and every flag false.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import co.lanvizo.data.ReadingGoal

data class UserReadingGoalState(
    val readingGoal: ReadingGoal? = null,
    val shouldShowOverflowMenu: Boolean = false,
    val allowDisplaySetupGoalWidget: Boolean = false,
    val isCurrentUser: Boolean = false,
    val userId: String = "",
)
