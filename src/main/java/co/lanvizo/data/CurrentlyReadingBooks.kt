/*
 * Holds one book entry decoded by kotlinx.serialization; snake_case keys map to camelCase
 * properties, and each property defaults to null, so missing keys decode without error.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also java.io.Serializable, so Java serialization needs a non-null readingProgress to be
 * serializable too.
 */
@Serializable
data class CurrentlyReadingBooks(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    @SerialName("cover_image") val coverImage: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    val url: String? = null,
    @SerialName("is_owned") val isOwned: Boolean? = null,
    @SerialName("reading_progress") val readingProgress: ReadingProgress? = null
) : java.io.Serializable
