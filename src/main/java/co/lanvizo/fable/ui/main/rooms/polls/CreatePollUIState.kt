/*
 * Holds the poll-creation screen's state as one immutable value. Only the question and poll type
 * are required; every flag defaults to false and the options list to empty.
 */
package co.lanvizo.fable.ui.main.rooms.polls

data class CreatePollUIState(
    val pollQuestion: String,
    val pollType: String,
    val selectedPollType: String? = null,
    val shouldShowAddOption: Boolean = false,
    val isShareButtonEnabled: Boolean = false,
    val isNextButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val shouldClose: Boolean = false,
    val pollOptions: List<PollOption> = arrayListOf(),
    val hasNavigatedToAnotherScreen: Boolean = false,
    val actions: PollActions? = null
)
