/*
 * Book summary whose fields all default to null, so absent JSON keys still decode.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class SmallBook(
    val id: String? = null,
    val title: String? = null,
    val cover_image_small: String? = null,
) : java.io.Serializable
