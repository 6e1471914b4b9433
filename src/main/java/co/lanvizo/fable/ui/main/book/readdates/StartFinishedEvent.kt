/*
 * Sealed set of events for the start/finished date flow: four navigation actions with no payload,
 * plus three events carrying dates or ids.
 */
package co.lanvizo.fable.ui.main.book.readdates

sealed interface StartFinishedEvent {
    data object Close : StartFinishedEvent
    data object Next : StartFinishedEvent
    data object Skip : StartFinishedEvent
    data object Back : StartFinishedEvent

    data class OnStartDateSelected(val date: Long) : StartFinishedEvent

    data class OnFinishedDateSelected(val date: Long) : StartFinishedEvent

    /**
     * Initial dates arrive as nullable Strings, unlike the Long values of the two selection
     * events.
     */
    data class OnStart(
        val bookId: String,
        val userId: String,
        val startDate: String?,
        val finishedDate: String?
    ) : StartFinishedEvent
}
