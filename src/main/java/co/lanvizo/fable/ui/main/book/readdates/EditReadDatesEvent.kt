/*
 * Declares the closed set of events for editing a book's read dates, each carrying only the book,
 * user, status or date values it needs; because the interface is sealed, a when over it can cover
 * every case without an else branch.
 */
package co.lanvizo.fable.ui.main.book.readdates

import co.lanvizo.data.BookReadingStatus

sealed interface EditReadDatesEvent {
    /**
     * The reading-status list is nullable, so a null list stays distinct from an empty one.
     */
    data class Init(
        val bookId: String,
        val userId: String,
        val initialReadingStatus: List<BookReadingStatus>?
    ) : EditReadDatesEvent
    data object Close : EditReadDatesEvent
    data class OnStart(
        val bookId: String,
        val userId: String,
        val readingStatus: List<BookReadingStatus>?
    ) : EditReadDatesEvent
    data class OnDone(
        val newReadingStatuses: List<BookReadingStatus>
    ) : EditReadDatesEvent
    data class DeleteReadingStatus(val status: BookReadingStatus) : EditReadDatesEvent
    data class EditStartDate(val status: BookReadingStatus) : EditReadDatesEvent
    /**
     * The pending date may be null, so a selection can carry no date.
     */
    data class StartDateSelected(val status: BookReadingStatus, val pendingStartDate: String?) : EditReadDatesEvent
    data class EditFinishedDate(val status: BookReadingStatus) : EditReadDatesEvent
    data class FinishDateSelected(val status: BookReadingStatus, val pendingFinishDate: String?) : EditReadDatesEvent
    data object CancelEditDates : EditReadDatesEvent
    data object Add : EditReadDatesEvent
    data class ShowToast(val text: String) : EditReadDatesEvent
    /**
     * Carries the new start date as both a String and a Long.
     */
    data class StartDateChanged(
        val newStartDate: String,
        val newStartDateLong: Long
    ) : EditReadDatesEvent
    data class FinishDateChanged(
        val newFinishDate: String,
        val newFinishedDateLong: Long
    ) : EditReadDatesEvent
}
