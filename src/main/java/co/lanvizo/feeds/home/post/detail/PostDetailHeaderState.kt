/*
 * Immutable data for a post header: author, creation time, badge flags, title, body and an
 * optional image.
 */
package co.lanvizo.feeds.home.post.detail

/**
 * Because image defaults to null, callers may leave it out.
 */
data class PostDetailHeaderState(
    val authorId: String,
    val authorImage: String,
    val created_at: String,
    val shouldShowEditorialBadge: Boolean,
    val shouldShowModeratorBadge: Boolean,
    val title: String,
    val body: String,
    val image: String? = null
)
