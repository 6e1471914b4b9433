/*
 * Holds the data for editing a book's read dates: current and pending reading statuses, the status
 * being edited, pending start and finish dates, and a done flag.
 */
package co.lanvizo.fable.ui.main.book.readdates

import co.lanvizo.data.BookReadingStatus
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so EditReadDatesState() builds an initial value and copy() derives
 * updates; the two annotations let it be stored through both kotlinx.serialization and Java
 * serialization.
 */
@Serializable
data class EditReadDatesState(
    val bookId: String = "",
    val userId: String = "",
    val readingStatus: List<BookReadingStatus> = listOf(),
    val pendingReadingStatus: List<BookReadingStatus> = listOf(),
    val editStatus: BookReadingStatus? = null,
    val startFinishedScreenState: StartFinishedScreenState? = null,
    val pendingFinishedDate: String? = null,
    val pendingStartedDate: String? = null,
    val dateToShowInCalendar: Long? = null,
    val done: Boolean = false,
) : java.io.Serializable
