/*
 * Immutable values for drawing a home feed item header, covering the actor, text, an optional list
 * and book, and display flags.
 */
package co.lanvizo.feeds.home.item

import co.lanvizo.data.ActivityObject

/**
 * The actor fields, createdAt, title, body and the three shouldShow flags must be passed; the rest
 * have defaults.
 */
data class HomeFeedItemHeaderState(
    val actorId: String?,
    val actorImageUrl: String?,
    val createdAt: String,
    val title: String,
    val body: String,
    val listId: String? = null,
    val listName: String? = null,
    val shouldShowOptions: Boolean,
    val shouldShowEditorialBadge: Boolean,
    val shouldShowModeratorBadge: Boolean,
    val isUserFollowingActor: Boolean = false,
    val showTimestamp: Boolean = true,
    val book: ActivityObject.ActivityBook? = null
)
