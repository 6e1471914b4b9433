/*
 * Holds the search query, an optional result count and the searching flag.
 */
package co.lanvizo.fable.ui.main.clubslist

data class ClubSearchState(
    val query: String = "",
    val resultCount: Int? = null,
    val searching: Boolean = false
)
