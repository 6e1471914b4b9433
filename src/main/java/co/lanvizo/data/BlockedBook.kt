/*
 * Holds a serializable book record with a title, a cover image, authors and a background colour.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BlockedBook(
    val id: String,
    val title: String,
    val subtitle: String,
    val cover_image: String,
    val authors: List<Author>,
    val background_color: String,
)
