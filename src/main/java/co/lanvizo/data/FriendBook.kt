/*
 * Serializable book summary whose fields all default to null, so absent keys still decode.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FriendBook(
    val id: String? = null,
    val title: String? = null,
    val cover_image_small: String? = null,
    val background_color: String? = null
)
