/*
 * Messages the book list filter dialog sends: either new filter choices or a request to close.
 */
package co.lanvizo.fable.ui.main.booklist

sealed interface BookListFilterEvent {
    /**
     * Both fields are nullable, so handlers must treat null separately.
     */
    data class FiltersUpdated(
        val genres: Set<String>?,
        val finishedFilter: FinishedFilter?
    ) : BookListFilterEvent

    data object Dismiss : BookListFilterEvent
}
