/*
 * Describes a past book by id, image and title, all optional.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class PastBook(
    val bookId: String? = null,
    val bookImage: String? = null,
    val bookTitle: String? = null
)
