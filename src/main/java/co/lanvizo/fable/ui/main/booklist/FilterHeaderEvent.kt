/*
 * These are tap events from a list's filter header. The filter, sort and search events carry the
 * target list's id, and OnScoutTBRTapped carries no data.
 */
package co.lanvizo.fable.ui.main.booklist

sealed interface FilterHeaderEvent {
    data object OnScoutTBRTapped : FilterHeaderEvent
    data class OnFilterTapped(val listId: String) : FilterHeaderEvent
    data class OnSortTapped(val listId: String) : FilterHeaderEvent
    data class OnSearchTapped(val listId: String) : FilterHeaderEvent
}
