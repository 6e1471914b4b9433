/*
 * Holds the edit-reading-goal screen state, which starts loading with the save button disabled.
 */
package co.lanvizo.fable.ui.main.profile

data class EditReadingGoalState(
    val userId: String = "",
    val goalId: String = "",
    val shouldEnableSaveButton: Boolean = false,
    val bookCount: Int = 0,
    val displayString: String = "",
    val year: Int? = null,
    val isLoading: Boolean = true
)
