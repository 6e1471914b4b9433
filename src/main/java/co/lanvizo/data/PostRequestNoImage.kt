/*
 * Request body for creating a post without an image, serialized with kotlinx; club_id is written
 * even when left at its null default.
 */
package co.lanvizo.data

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class PostRequestNoImage(
    val body: String,
    val book_ids: List<String>,
    @EncodeDefault
    val club_id: String? = null,
    val contains_spoilers: Boolean,
    val quote_ids: List<String>,
    val audience: List<String>
) : java.io.Serializable
