/*
 * Book summary nested in PastBook, usable with both kotlinx.serialization and Java serialization;
 * every field may be null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PastBookItem(
    val id: String? = null,
    val cover_image_small: String? = null,
    val title: String? = null
) : java.io.Serializable
