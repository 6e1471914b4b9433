/*
 * Holds the like, comment count and share-visibility state with defaults.
 */
package co.lanvizo.ui.views

data class LikeCommentShareState(
    val isLiked: Boolean = false,
    val comments: Int = 0,
    val likes: Int = 0,
    val showShare: Boolean = true
)
