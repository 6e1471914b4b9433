/*
 * Declares a closed set of event values for the book list detail feature: objects stand for events
 * with no data, and data classes carry the book, list, query or option the event refers to.
 * Equality is by value for every subtype.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.core.SortOption
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.UserBookListV2

/**
 * Being sealed, all subtypes live in this module, so a `when` over this type needs no else branch.
 */
sealed interface BookListDetailEvent {
    data class Start(val listId: String, val enableRereads: Boolean): BookListDetailEvent
    data class StateUpdate(val list: UserBookListV2?): BookListDetailEvent
    data class Detail(val book: Book): BookListDetailEvent
    data class StartFinishedDate(val book: Book): BookListDetailEvent
    data class Progress(val book: Book): BookListDetailEvent
    /**
     * Because defaulted userId comes before required parameters, a call that omits userId must
     * name isReadOnly and hasReview.
     */
    data class OpenReviewEditor(
        val book: Book,
        val review: BookReview?,
        val userId: String? = null,
        val isReadOnly: Boolean,
        val hasReview: Boolean,
    ) : BookListDetailEvent
    data object OverflowMenuList: BookListDetailEvent
    data class OverflowMenuBook(val book: Book): BookListDetailEvent
    data class Action(val book: Book): BookListDetailEvent
    data object OnScrollToBottom : BookListDetailEvent
    data object Close: BookListDetailEvent
    data object Edit: BookListDetailEvent
    data object Share: BookListDetailEvent
    data object Refresh: BookListDetailEvent
    data object Add: BookListDetailEvent
    data object FilterTapped : BookListDetailEvent
    data object DismissFilterDialog : BookListDetailEvent
    /**
     * Neither filter has a default, so both must be passed, even as null.
     */
    data class FiltersUpdated(
        val genres: Set<String>?,
        val finishedFilter: FinishedFilter?,
    ) : BookListDetailEvent

    data object ShowSortDialog : BookListDetailEvent
    data object DismissSortDialog : BookListDetailEvent
    data class OnNewSortOption(val newSortOption: SortOption) : BookListDetailEvent
    data object SearchTapped : BookListDetailEvent
    data class OnSearchQueryChanged(val newQuery: String) : BookListDetailEvent
    data object OnScoutTBRTapped: BookListDetailEvent
}
