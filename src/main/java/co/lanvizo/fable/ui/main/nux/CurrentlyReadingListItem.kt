/*
 * Bundles an optional count, title, three cover strings and a background colour; each defaults to
 * null.
 */
package co.lanvizo.fable.ui.main.nux

data class CurrentlyReadingListItem(
    val count: Int? = null,
    val title: String? = null,
    val bookCoverStart: String? = null,
    val bookCoverTopEnd: String? = null,
    val bookCoverBottomEnd: String? = null,
    val backgroundColor: Int? = null
)
