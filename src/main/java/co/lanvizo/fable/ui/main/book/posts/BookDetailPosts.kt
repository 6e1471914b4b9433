/*
 * Renders the posts section of a book detail screen in Compose, choosing from PostListState
 * between a loading spinner, an empty-state illustration and the post list. The list shows a sort
 * filter and each post followed by a divider. Below it sit an inline spinner while more posts load
 * and a load-more button that sends OnScrolledToBottom through onEvent. Interactions inside a post
 * go separately through onItemEvent, paired with the UserActivity they concern.
 */
package co.lanvizo.fable.ui.main.book.posts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.posts.PostItem
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.fable.ui.main.shared.posts.PostListFilter
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.fablereader.util.rememberViewInteropNestedScrollConnection
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.LoadingView

@Composable
fun BookDetailPosts(
    state: PostListState,
    onEvent: (PostListEvent) -> Unit,
    isSeriesPosts: Boolean = false,
    onItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
) {
    // Padding is applied on start, top and end but not bottom, and the column joins nested
    // scrolling through the remembered interop connection.
    Column(
        modifier = Modifier
            .background(FableColors.White)
            .padding(start = FableDimens.Grid1pt5, top = FableDimens.Grid1pt5, end = FableDimens.Grid1pt5)
            .nestedScroll(rememberViewInteropNestedScrollConnection()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Branch order matters: isLoading is tested first, so the full-size spinner replaces
        // everything even if posts already holds items; only a finished load with no posts reaches
        // the empty state.
        when {
            state.isLoading -> {
                LoadingView()
            }
            state.posts.isEmpty() -> {
                BookDetailPostEmptyState(isSeriesPosts)
            }
            else -> {
                BookDetailPostList(state, onEvent, onItemEvent)
            }
        }
    }
}

@Composable
fun BookDetailPostEmptyState(isSeriesPosts: Boolean) {
    Column(
        modifier = Modifier
            .padding(top = FableDimens.Grid5)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.dog_bird_with_background),
            contentDescription = null,
            modifier = Modifier.size(120.dp))
        // isSeriesPosts only picks which message is shown, and the illustration is the same in
        // both cases. These strings are fully qualified because the imported R belongs to the
        // co.lanvizo.ui package.
        Text(text = stringResource(id = if (isSeriesPosts) {
            co.lanvizo.fable.R.string.book_detail_series_empty_state
        } else {
            co.lanvizo.fable.R.string.book_detail_posts_empty_state
        }),
            modifier = Modifier.padding(top = FableDimens.Grid2),
            color = FableColors.Legacy.MediumDark,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.m)
    }
}

/**
 * Emits its children without a container of its own, so they stack inside the caller's Column.
 * Every post is composed at once through forEach rather than lazily.
 */
@Composable
fun BookDetailPostList(
    state: PostListState,
    onEvent: (PostListEvent) -> Unit,
    onItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit
) {
    PostListFilter(state.sortOrderTextRes, Modifier.fillMaxWidth().padding(start = FableDimens.Grid1pt5), onEvent)
    state.posts.forEach { postItemState ->
        PostItem(postItemState,
            modifier = Modifier
                .background(FableColors.White, RoundedCornerShape(FableDimens.Grid1))
                .padding(FableDimens.Grid1pt5),
            onEvent = onItemEvent)
        // A divider follows every post, including the last one.
        HorizontalDivider(modifier = Modifier.padding(vertical = FableDimens.Grid1),
            thickness = Dp.Hairline,
            color = FableColors.SilverGrey)
    }
    // isLoadingMore and hasNextPage are checked independently, so when both are true the spinner
    // and the load-more button appear together.
    if (state.isLoadingMore) {
        LoadingView(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.Grid1), size = FableDimens.Grid5)
    }
    if (state.hasNextPage) {
        // Paging is triggered by this button press rather than by scroll position, despite the
        // event's name. remember keyed on onEvent keeps the same click lambda until the callback
        // itself changes.
        TextButton(
            onClick = remember(onEvent) { { onEvent(PostListEvent.OnScrolledToBottom) } },
            shape = RoundedCornerShape(FableDimens.Grid1),
            colors = ButtonDefaults.buttonColors(containerColor = FableColors.Legacy.White),
            interactionSource = remember { MutableInteractionSource() }
        ) {
            Text(
                text = stringResource(R.string.load_more),
                style = FableTextStyles.ButtonsLinks.l
            )
        }
    }
}
