/*
 * Holds the immutable UI state for the post detail screen, where every field defaults to null
 * except the options flag (false) and share flag (true).
 */
package co.lanvizo.feeds.home.post.detail

import co.lanvizo.data.Post
import co.lanvizo.data.UserActivity

data class PostDetailState(
    val item: UserActivity? = null,
    val headerTitle: Int? = null,
    val headerState: PostDetailHeaderState? = null,
    val post: Post? = null,
    val shouldShowOptions: Boolean = false,
    val spoilers: Boolean? = null,
    val shouldShowShare: Boolean = true,
)
