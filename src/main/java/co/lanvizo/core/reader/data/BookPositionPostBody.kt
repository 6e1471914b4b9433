/*
 * Serializable body describing a reader's position and progress in a book; every field is optional
 * and defaults to null.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class BookPositionPostBody(
    val current_resource: Int? = null,
    val resource_completion: Float? = null,
    val book_completion: Float? = null,
    val current_cfi: String? = null,
    val current_cfi_v2: String? = null,
    val status: String? = null,
)
