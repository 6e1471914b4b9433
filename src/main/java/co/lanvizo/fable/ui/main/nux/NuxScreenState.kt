/*
 * Lists each screen the onboarding quiz can show, starting with ANIMATING.
 */
package co.lanvizo.fable.ui.main.nux

enum class NuxScreenState {
    ANIMATING,
    ROUTER,
    GENRES_BOOKS,
    GENRES_TV_SHOWS,
    GOODREADS,
    LIST_BUILDER,
    BIRTH_DATE,
    CONTENT_SELECTION,
    CURRENTLY_READING,
    ADDING_CURRENTLY_READING
}
