/*
 * Serializable record pairing an optional book and user with a float progress value; every field
 * defaults to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FeedCarousel(
    val book: FriendBook? = null,
    val user: FriendUser? = null,
    val current_progress: Float? = null
)
