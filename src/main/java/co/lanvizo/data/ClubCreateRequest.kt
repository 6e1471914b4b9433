/*
 * Serializable request body for creating a club, where genre_ids is the only field a caller must
 * supply and every other field defaults to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubCreateRequest(
    val title: String? = null,
    val about_us: String? = null,
    val genre_ids: List<String>,
    val current_book_id: String? = null,
    val theme: String? = null,
) : java.io.Serializable
