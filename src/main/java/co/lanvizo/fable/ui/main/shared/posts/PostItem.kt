/*
 * Renders one post as a vertical feed card: a header, a body chosen by content type, then a like
 * and comment row, with fixed spacing between them. The post in PostState is converted once into
 * an activity, and that same activity goes with every event the header, body and like/comment row
 * send through onEvent. The caller therefore gets a single callback for all child interactions. A
 * preview renders a sample user post.
 */
package co.lanvizo.fable.ui.main.shared.posts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.ActivityCountsWrapper
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Post
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.UserActivity
import co.lanvizo.data.toActivity
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.HomeFeedItemHeader
import co.lanvizo.feeds.home.item.HomeFeedItemHeaderState
import co.lanvizo.feeds.home.item.ItemEditorialPost
import co.lanvizo.feeds.home.item.ItemUserPost
import co.lanvizo.feeds.home.item.LikeCommentRow
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun PostItem(
    state: PostState,
    modifier: Modifier = Modifier,
    onEvent: (activity: UserActivity, event: HomeFeedItemEvent) -> Unit
) {
    // The conversion runs on each recomposition; the result is the UserActivity that is passed as
    // the first argument of onEvent.
    val post = state.post
    val activity = post.toActivity()

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Header events arrive without the activity, so the lambda pairs each one with it before
        // forwarding. A missing display name becomes an empty string rather than null.
        HomeFeedItemHeader(
            "",
            HomeFeedItemHeaderState(
                post.author.id,
                post.author.pic,
                post.created_at,
                post.author.display_name ?: "",
                post.activity_text,
                null,
                null,
                state.shouldShowOptions,
                false,
                false
            )
        ) { onEvent(activity, it) }
        // A transparent divider one grid unit thick acts only as vertical spacing.
        HorizontalDivider(thickness = FableDimens.grid1, color = FableColors.transparent)

        // Only the exact value "editorialPost" selects the editorial layout; any other content
        // type, including "userPost" in the preview, falls through to the user-post layout.
        if (post.content_type == "editorialPost") {
            ItemEditorialPost(
                activity,
                post.title,
                post.featured_image,
                true,
                onEvent = onEvent
            )
        } else {
            ItemUserPost(
                item = activity,
                inQuotedPost = state.spoilerShown,
                onEvent = onEvent
            )
        }

        Spacer(modifier = Modifier.height(FableDimens.grid1pt5))
        // The like and comment counts and the liked flag are read straight from the post, so they
        // update only when a new PostState arrives.
        LikeCommentRow(
            item = activity,
            likeCount = post.counters.likes,
            commentCount = post.counters.comments,
            isLiked = post.user_liked,
            onEvent = onEvent
        )
        Spacer(modifier = Modifier.height(FableDimens.grid1))
    }
}

@Preview(showBackground = true)
@Composable
fun ProfilePostItemPreview() {
    // The preview uses content type "userPost", so the else branch renders. Options are enabled,
    // and the counts are 3 likes and 4 comments.
    PostItem(
        PostState(
            post = Post(
                id = "",
                content_type = "userPost",
                created_at = "",
                author = SmallFableUser(id = "", display_name = "Test Display Name"),
                activity_text = "Created a post",
                books = listOf(
                    ActivityObject.ActivityBook(id = "", title = "Test Book Title")
                ),
                body = "Test post body",
                source = "",
                contains_spoilers = false,
                user_liked = false,
                counters = ActivityCountsWrapper(likes = 3, comments = 4)
            ),
            shouldShowOptions = true
        ),
        onEvent = { _, _ -> }
    )
}
