/*
 * Immutable list screen state; first-page loading and next-page loading have separate flags, and
 * the label defaults to Recent.
 */
package co.lanvizo.fable.ui.main.shared.posts

import androidx.annotation.StringRes
import co.lanvizo.fable.R

data class PostListState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val posts: List<PostState> = emptyList(),
    val hasNextPage: Boolean = false,
    @StringRes val sortOrderTextRes: Int = R.string.post_sort_order_recent
)
