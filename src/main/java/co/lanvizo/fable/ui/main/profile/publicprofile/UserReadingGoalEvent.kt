/*
 * Lists the reading-goal UI's user actions as singleton objects, so a handler can match all of
 * them in an exhaustive when.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

sealed interface UserReadingGoalEvent {
    object OnGoalClicked : UserReadingGoalEvent
    object OnBackButtonClick : UserReadingGoalEvent
    object OnGoalOverflowClicked : UserReadingGoalEvent
    object OnGoalPromptDismissed : UserReadingGoalEvent
    object OnSetGoalClicked : UserReadingGoalEvent
}
