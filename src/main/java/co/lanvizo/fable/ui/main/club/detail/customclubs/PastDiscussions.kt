/*
 * Pairs a loading flag with an optional list of past books.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class PastDiscussions(
    val isLoading: Boolean,
    val pastBooks: List<PastBook>? = null
)
