/*
 * Declares a serializable record of a book's position on a device, with resource index and
 * completion values.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates absent keys, and the snake_case names
 * serve as keys unchanged.
 */
@Serializable
data class BookPosition(
    val device: FableDevice? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val current_resource: Int? = null,
    val resource_completion: Float? = null,
    val book_completion: Float? = null,
    val current_cfi_v2: String? = null
)
