/*
 * Holds a book reading-position update for kotlinx.serialization; every field is optional and
 * defaults to null.
 */
package co.lanvizo.data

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
