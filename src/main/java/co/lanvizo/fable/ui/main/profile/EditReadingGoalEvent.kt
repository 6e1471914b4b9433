/*
 * A closed set of events for editing a reading goal; only OnValueUpdated carries data, the raw
 * input string, which is not parsed here.
 */
package co.lanvizo.fable.ui.main.profile

sealed interface EditReadingGoalEvent {
    object OnStart : EditReadingGoalEvent
    object OnBackButtonClick: EditReadingGoalEvent
    data class OnValueUpdated(val inputString: String): EditReadingGoalEvent
    object OnGoalSaveClicked: EditReadingGoalEvent
}
