/*
 * Pairs a book's cover image with its background color; neither field is optional.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReducedBook(val cover_image: String, val background_color: String) : java.io.Serializable
