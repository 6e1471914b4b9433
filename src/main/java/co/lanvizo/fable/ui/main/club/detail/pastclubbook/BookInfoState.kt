/*
 * Bundles a past discussion with the properties of its action button and a flag for whether it is
 * a TV show.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import co.lanvizo.data.PastDiscussion
import co.lanvizo.ui.BookActionButtonProperties

data class BookInfoState(
    val pastDiscussion: PastDiscussion,
    val actionButtonProperties: BookActionButtonProperties,
    val isTvShow: Boolean,
)
