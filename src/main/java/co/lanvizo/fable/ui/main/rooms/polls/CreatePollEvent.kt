/*
 * Models each lifecycle step and user action of a poll-creation screen as one sealed hierarchy, so
 * a `when` over these events can be exhaustive without an else branch.
 */
package co.lanvizo.fable.ui.main.rooms.polls

sealed class CreatePollEvent {
    /**
     * Events with no payload are singleton objects, so every instance compares equal.
     */
    object OnPageResumed : CreatePollEvent()

    data class OnPageCreated(
        val pollType: String?
    ) : CreatePollEvent()

    data class OnBookCoverClicked(val bookId: String) : CreatePollEvent()

    data class OnQuestionTextChanged(
        val questionText: String
    ) : CreatePollEvent()

    /**
     * Carries the option position, its new text and a delete-visibility flag together in one
     * event.
     */
    data class OnOptionTextChanged(
        val number: Int,
        val optionText: String,
        val showDelete: Boolean
    ) : CreatePollEvent()

    data class OnBookRowClicked(val updateOptionIndex: Int) : CreatePollEvent()

    data class OnPageStarted(val clubId: String, val roomId: String) : CreatePollEvent()

    /**
     * The option text may be null here.
     */
    data class OnTrashClicked(val number: Int, val text: String?) : CreatePollEvent()

    object OnPlusButtonClicked : CreatePollEvent()

    object OnShareClicked : CreatePollEvent()

    data class OnTypeButtonClicked(val type: String) : CreatePollEvent()

    data class OnNextClicked(val type: String) : CreatePollEvent()
}
