/*
 * Closed set of user actions the book search view reports: query edits, focus changes, IME action,
 * scrolling.
 */
package co.lanvizo.ui.views.search

sealed interface FableSearchEvent {
    data class QueryEdited(val newQuery: String): FableSearchEvent
    data class TextBarFocusChanged(val focused: Boolean): FableSearchEvent
    data object ImeActionPressed: FableSearchEvent
    data object ViewScrolled: FableSearchEvent
}
