/*
 * Events a post list can raise: starting with optional user and book ids, reaching the bottom, and
 * changing sort order.
 */
package co.lanvizo.fable.ui.main.shared.posts

import co.lanvizo.core.PostRepository

sealed interface PostListEvent {
    data class OnStart(val userId: String?, val bookId: String?) : PostListEvent
    object OnScrolledToBottom : PostListEvent
    data class OnChangeSortOrder(val sortOrder: PostRepository.Companion.PostSortOrder) : PostListEvent
}
