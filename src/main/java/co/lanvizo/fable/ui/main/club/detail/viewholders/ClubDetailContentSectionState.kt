/*
 * Holds the section's display state. Every field has a default, so a no-argument instance means no
 * book, no action button and every flag false.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import co.lanvizo.data.Book
import co.lanvizo.ui.BookActionButtonProperties

data class ClubDetailContentSectionState(
    val book: Book? = null,
    val showAddBook: Boolean = false,
    val showPastBooks: Boolean = false,
    val actionButtonProperties: BookActionButtonProperties? = null,
    val savedToList: Boolean = false,
    val showContentTypeModal: Boolean = false,
)
