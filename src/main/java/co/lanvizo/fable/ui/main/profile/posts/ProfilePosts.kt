/*
 * Renders a profile's posts as an adaptive staggered grid. While the state is loading, the grid
 * holds only a full-width loading view. Otherwise it holds a full-width sort filter, one card per
 * post and, when more pages exist, a keyed loading footer. The grid state and the footer key
 * together drive pagination through the visibility check at the end. Filter events go to onEvent
 * and per-post events go to onItemEvent, while the grid's scrolling is routed through the nested
 * scroll connection.
 */
package co.lanvizo.fable.ui.main.profile.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ActivityCountsWrapper
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Post
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.posts.PostItem
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.fable.ui.main.shared.posts.PostListFilter
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.fable.ui.main.shared.posts.PostState
import co.lanvizo.fablereader.util.rememberViewInteropNestedScrollConnection
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.isItemVisible
import co.lanvizo.ui.views.LoadingView

/**
 * The footer item and the visibility check must use this same key. If they differed, isItemVisible
 * would never find the footer and the next page would never be requested.
 */
private const val LoadingViewKey = "LoadingView"

@Composable
fun ProfilePosts(
    state: PostListState,
    onEvent: (PostListEvent) -> Unit,
    onItemEvent: (item: UserActivity, event: HomeFeedItemEvent) -> Unit
) {
    // Remembered so the scroll position survives recomposition. The same state object is what
    // isItemVisible reads to decide whether the footer is on screen.
    val gridState = rememberLazyStaggeredGridState()
    // Attached to the grid's modifier below, so nested scroll deltas from the grid pass through
    // this connection before and after the grid consumes them.
    val connection = rememberViewInteropNestedScrollConnection()
    // Used with StaggeredGridCells.Adaptive, so the grid fits as many columns as it can while
    // keeping each at least 400dp wide. For example, a width that leaves about 900dp after padding
    // gives two columns, and anything under about 800dp gives one.
    val minSize = 400.dp
    val spacedBy = Arrangement.spacedBy(FableDimens.grid1pt5)
    val connectionModifier = Modifier.background(FableColors.silverGreyLight)
        .nestedScroll(connection)
    // The bottom content padding is grid8, while the other three sides use grid1pt5. This leaves
    // extra room below the last item.
    LazyVerticalStaggeredGrid(
        StaggeredGridCells.Adaptive(minSize), connectionModifier, gridState,
        contentPadding = PaddingValues(
            FableDimens.grid1pt5,
            FableDimens.grid1pt5,
            FableDimens.grid1pt5,
            FableDimens.grid8
        ), verticalItemSpacing = FableDimens.grid1pt5, horizontalArrangement = spacedBy
    ) {
        // The loading branch replaces all content, so the filter, the posts and the footer are not
        // shown until isLoading is false.
        when {
            state.isLoading -> {
                // FullLine makes the loading view span every column rather than sitting in a
                // single lane.
                item(span = StaggeredGridItemSpan.FullLine) { LoadingView() }
            }

            else -> {
                // The filter spans all columns so it stays a single header row above the posts at
                // any column count.
                item(span = StaggeredGridItemSpan.FullLine) {
                    PostListFilter(state.sortOrderTextRes, onEvent = onEvent)
                }
                // Each PostState becomes one card, placed by the staggered grid into whichever
                // lane is shortest.
                items(state.posts) {
                    val itemModifier =
                        Modifier
                            .background(FableColors.white, RoundedCornerShape(FableDimens.grid1))
                            .padding(
                                FableDimens.gridHalf,
                                FableDimens.grid1,
                                FableDimens.gridHalf,
                                FableDimens.grid1
                            )
                    // onItemEvent is passed through unchanged, so item events reach the caller
                    // from PostItem without this composable handling them.
                    PostItem(
                        state = it,
                        modifier = itemModifier, onEvent = onItemEvent
                    )
                }
                // The footer exists only while hasNextPage is true. Once the last page is loaded,
                // the key disappears, the visibility check stays false and no further
                // OnScrolledToBottom events are sent.
                if (state.hasNextPage) {
                    item(key = LoadingViewKey) {
                        LoadingView(Modifier.fillMaxWidth(), FableDimens.grid5)
                    }
                }
            }
        }
    }

    // Ask for the next page once the loading footer becomes visible
    if (isItemVisible(
            gridState,
            LoadingViewKey
        ).value
    ) onEvent(PostListEvent.OnScrolledToBottom)
}

@Preview
@Composable
fun ProfilePostsPreview() {
    // The preview uses two identical posts and no-op callbacks, so any filter or item events are
    // dropped.
    ProfilePosts(
        PostListState(
            posts = listOf(
                PostState(
                    Post(
                        id = "",
                        content_type = "userPost",
                        source = "",
                        author = SmallFableUser("", display_name = "Test Display Name"),
                        body = "Test post body",
                        contains_spoilers = false,
                        books = listOf(
                            ActivityObject.ActivityBook(
                                "",
                                "Test Book Title"
                            )
                        ),
                        counters = ActivityCountsWrapper(3, 4),
                        user_liked = false,
                        url = "",
                        title = "Created a post",
                        created_at = ""
                    ), true
                ),
                PostState(
                    Post(
                        id = "",
                        content_type = "userPost",
                        source = "",
                        author = SmallFableUser("", display_name = "Test Display Name"),
                        body = "Test post body",
                        contains_spoilers = false,
                        books = listOf(
                            ActivityObject.ActivityBook(
                                "",
                                "Test Book Title"
                            )
                        ),
                        counters = ActivityCountsWrapper(3, 4),
                        user_liked = false,
                        url = "",
                        title = "Created a post",
                        created_at = ""
                    ), true
                )
            )
        ),
        {},
        { _, _ -> })
}
