package co.lanvizo.fable.ui.main.nux

/**
 * Events of the TV genres step, kept apart from the book genres' GenreQuizEvent.
 */
sealed class GenreTvQuizEvent : NuxQuizEvent {
    data object Back : GenreTvQuizEvent()
    data class GenreTapped(val id: String) : GenreTvQuizEvent()
}
