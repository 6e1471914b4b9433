/*
 * Renders the detail screen for one post from a PostDetailState, showing only a loading indicator
 * until the post is present. After that it stacks a header, an optional feed-item header with an
 * editorial or finished-book card, the post body, a club card, book cards and a like/comment row.
 * Events leave through two callbacks: onPostEvent for screen-level events, and onItemEvent, which
 * pairs each HomeFeedItemEvent with the UserActivity item. Sections that need the item are skipped
 * when it is null, and the three previews render the editorial, loading and spoiler states.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.HomeFeedItemHeader
import co.lanvizo.feeds.home.item.HomeFeedItemHeaderState
import co.lanvizo.feeds.home.item.ItemBookFinished
import co.lanvizo.feeds.home.item.ItemEditorialPost
import co.lanvizo.feeds.home.item.LikeCommentRow
import co.lanvizo.feeds.home.post.PostBody
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

/**
 * Each section is gated on a different mix of state.post, state.item, state.headerState and the
 * post's own fields, so a post with no item still shows its header and body but loses every
 * item-bound section.
 */
@Composable
fun PostDetail(
    state: PostDetailState,
    onPostEvent: (PostDetailEvent) -> Unit,
    onItemEvent: (item: UserActivity, event : HomeFeedItemEvent) -> Unit
) {

    // The whole screen scrolls as one column, and rememberScrollState keeps the scroll offset
    // across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = FableColors.white)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null post is the loading state: only LoadingView is drawn, and the header, body and
        // all other sections are left out.
        if (state.post == null) {

            LoadingView(
                modifier = Modifier
                    .padding(top = FableDimens.grid2)
                    .fillMaxWidth()
            )

        } else {
            // Once the post is present, this header is always shown, whether or not item or
            // headerState exist.
            PostDetailHeader(
                titleRes = state.headerTitle,
                onPostEvent = onPostEvent
            )

            // HomeFeedItemHeader needs the item's id and the author fields from headerState, so if
            // either is null the whole block, including the editorial or book card, is omitted.
            if (state.headerState != null && state.item != null) {

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Maps headerState onto the feed header's state: authorImage becomes
                    // actorImageUrl and authorId becomes actorId, while shouldShowOptions comes
                    // from the screen state itself. The trailing lambda tags every header event
                    // with this item before forwarding it.
                    HomeFeedItemHeader(
                        modifier =  Modifier
                            .padding(horizontal = FableDimens.grid2pt5),
                        itemId = state.item.id,
                        state = HomeFeedItemHeaderState(
                            actorImageUrl = state.headerState.authorImage,
                            createdAt = state.headerState.created_at,
                            title = state.headerState.title,
                            body = state.headerState.body,
                            shouldShowOptions = state.shouldShowOptions,
                            shouldShowEditorialBadge = state.headerState.shouldShowEditorialBadge,
                            shouldShowModeratorBadge = state.headerState.shouldShowModeratorBadge,
                            actorId = state.headerState.authorId
                        )) { event ->
                        onItemEvent(state.item, event)
                    }

                    // A transparent divider acts as a fixed vertical gap of grid1 between the
                    // header and the card below.
                    HorizontalDivider(thickness = FableDimens.grid1, color = FableColors.transparent)

                    // The exact string "editorialPost" takes precedence over the subject check
                    // below. If the content type differs and the subject is not a reading-progress
                    // log, nothing is drawn here.
                    if (state.post.content_type == "editorialPost") {
                        // onItemEvent is passed straight through because it already has the (item,
                        // event) shape ItemEditorialPost expects; the fourth argument is passed
                        // positionally as false.
                        ItemEditorialPost(
                            item = state.item,
                            title = state.post.title,
                            featuredImage = state.post.featured_image,
                            false,
                            modifier = Modifier.padding(horizontal = FableDimens.grid2pt5),
                            onEvent = onItemEvent
                        )
                    } else if (state.item.subject is ActivityObject.ActivityReadingProgressLog) {
                        // The cast repeats the `is` check on the line above so that subject's id
                        // and book can be read.
                        val subject = (state.item.subject as ActivityObject.ActivityReadingProgressLog)
                        ItemBookFinished(
                            homeFeedItemId = state.item.id,
                            readingProgressLogId = subject.id,
                            book = subject.book
                        ) { event ->
                            onItemEvent(state.item, event)
                        }
                    }

                }
            }

            // The body is drawn whenever a post exists, even with no item. Mentions are taken only
            // when the item's subject is an ActivityUserPost, otherwise an empty list. The spoiler
            // flag comes from state.spoilers, not from the post's contains_spoilers. Body events
            // are dropped when item is null, since onItemEvent needs an item.
            PostBody(
                modifier = Modifier.padding(
                    start = FableDimens.grid2pt5,
                    end = FableDimens.grid2pt5,
                    top = FableDimens.grid2,
                    bottom = FableDimens.grid4
                ),
                postId = state.post.id,
                body = state.post.body,
                isSpoiler = state.spoilers,
                imageUrl = state.post.image,
                imageSize = state.post.image_size,
                quotes = state.post.quotes,
                mentions = ((state.item?.subject as? ActivityObject.ActivityUserPost)?.mentions ?: emptyList()),
                onEvent = { event ->
                    state.item?.let { onItemEvent(it, event) }
                }
            )

            // The club card needs both the item, for event routing, and the post's club; a grid2
            // spacer follows it only when it is shown.
            if (state.item != null && state.post.club != null) {
                PostClub(
                    item = state.item,
                    club = state.post.club!!,
                    onItemEvent = onItemEvent
                )

                HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
            }

            // Book cards appear only for posts with no quotes; any quote at all suppresses the
            // whole book list. Each book gets its own PostBook followed by a grid2 spacer, so an
            // empty books list draws nothing.
            if (state.post.quotes.isEmpty()) {
                for (bookPair in state.post.books) {
                    PostBook(
                        book = bookPair,
                        modifier = Modifier.padding(horizontal = FableDimens.grid2pt5),
                        onPostEvent = onPostEvent
                    )
                    HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
                }
            }

            // The like and comment counts and the liked flag are read from the post, but the row
            // needs the item to route its events, so without an item it is hidden.
            if (state.item != null) {
                LikeCommentRow(
                    item = state.item,
                    likeCount = state.post.counters.likes,
                    commentCount = state.post.counters.comments,
                    isLiked = state.post.user_liked,
                    modifier = Modifier.padding(
                        start = FableDimens.grid3,
                        end = FableDimens.grid2pt5,
                        bottom = FableDimens.grid2
                    ),
                    showShare = state.shouldShowShare,
                    onEvent = onItemEvent
                )
            }
        }
    }
}

/**
 * With a non-null item, post and headerState and content type "editorialPost", every branch up to
 * the editorial card renders. Empty books and quotes mean the book loop draws nothing.
 */
@Preview
@Composable
fun EditorialPostDetailPreview() {

    PostDetail(
        PostDetailState(
            item = UserActivity(id = "", type = ""),
            post = Post(
                id = "",
                content_type = "editorialPost",
                created_at = "",
                body = "The Diversify & Amplify Book Club is reading a dazzling debut novel this month. \r\n\r\nBookTok creator Pages.and.Pat founded the Diversify & Amplify Book Club to uplift marginalized voices.  She also launched a \"Reading Across Asia\" challenge this year, and nearly 250 readers have already collected more than 700 books from authors around the world. \r\n\r\n“I hope to challenge harmful stereotypes that are wrongfully perpetuated by media as well as build empathy,” Pat explained, part of her mission to help you “read outside of your comfort zone.” \r\n\r\nThe club recently chose “Four Treasures of the Sky,” Jenny Tinghui Zhang’s story about a Chinese girl fighting to claim her place in the 1880s American West. In Chapter 3, Pat highlighted this amazing quote: \"I was a floating body. A strand of thread that the wind found and no one around me cared or noticed.\"\r\n\r\nThe quote inspired a number of reactions from club members. \r\n\r\n\"I found this quote to be powerful especially as it pertains to mental health and trauma,\" explained Pat. \"That feeling of being so dysregulated you no longer feel human. You move through life on autopilot to the point that no one can tell how you’re feeling. Great but sad example of dissociation.\"",
                title = "Read Outside Your Comfort Zone",
                author = SmallFableUser(
                    id = "",
                ),
                featured_image = "",
                user_liked = false,
                books = emptyList(),
                counters = ActivityCountsWrapper(likes = 1, comments = 1),
                contains_spoilers = false,
                url = "",
                source = "Created a post"
            ),
            headerState = PostDetailHeaderState(
                "",
                "",
                "",
                true,
                false,
                "Display Name",
                "Published a new post"
            )
        ),
        {},
        {_,_->}
    )
}


/**
 * The post is null, so only LoadingView appears; the item and headerState given here are never
 * read.
 */
@Preview
@Composable
fun EditorialPostDetailLoadingPreview() {

    PostDetail(
        PostDetailState(
            item = UserActivity(id = "", type = ""),
            post = null,
            headerState = PostDetailHeaderState(
                "",
                "",
                "",
                false,
                false,
                "Display Name",
                "Published a new post"
            )
        ),
        {},
        {_,_->}
    )
}

/**
 * spoilers is true while the post's contains_spoilers is false, which shows that PostBody's
 * spoiler handling follows the screen state rather than the post.
 */
@Composable
@Preview
fun PostDetailSpoilers() {
    PostDetail(
        state = PostDetailState(
            item = UserActivity(id = "", type = "", created_at = "07-07-2007"),
            post = Post(
                id = "",
                content_type = "editorialPost",
                created_at = "",
                body = "Test spoilers post body",
                title = "Read Outside Your Comfort Zone",
                author = SmallFableUser(
                    id = "",
                ),
                featured_image = "",
                user_liked = false,
                books = emptyList(),
                counters = ActivityCountsWrapper(likes = 1, comments = 1),
                contains_spoilers = false,
                url = "",
                source = "Created a post"
            ),
            headerState = PostDetailHeaderState(
                "",
                "",
                "07-07-2007",
                true,
                true,
                "Display Name",
                "Created a post"
            ),
            spoilers = true
        ),
        onPostEvent = {},
        onItemEvent = {_, _ -> }
    )

}
