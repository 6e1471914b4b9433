/*
 * Closed set of genre quiz events under NuxQuizEvent; Continue carries the picked category, and
 * GenreTapped carries a String id.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.fable.ui.main.settings.genres.CategorySelection

sealed class GenreQuizEvent : NuxQuizEvent {
    data object OnStart : GenreQuizEvent()
    data object Back : GenreQuizEvent()
    data class Continue(val contentSelection: CategorySelection) : GenreQuizEvent()

    data class GenreTapped(val id: String) : GenreQuizEvent()
}
