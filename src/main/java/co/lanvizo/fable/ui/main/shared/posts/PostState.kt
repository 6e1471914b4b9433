/*
 * Pairs a post with per-item display flags; spoilers start hidden.
 */
package co.lanvizo.fable.ui.main.shared.posts

import co.lanvizo.data.Post

data class PostState(
    val post: Post,
    val shouldShowOptions: Boolean,
    val spoilerShown: Boolean = false
)
