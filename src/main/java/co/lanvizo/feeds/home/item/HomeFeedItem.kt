/*
 * Renders one home-feed entry as a stack of composables emitted into the caller's layout: an
 * italic source line or a fixed gap, a shared header for most item types, an optional debug block,
 * a body chosen by the activity's type string, an optional like/comment row, and a closing
 * hairline divider. HomeFeedItem drives the whole sequence, and SimilarBooksHeader draws only the
 * source line. Child events reach the parent paired with the originating UserActivity, either
 * through a wrapping lambda or by passing onEvent straight through. Review-card events go through
 * their own callback.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ActivityObject.ActivityBook
import co.lanvizo.data.ActivityObject.ActivityBookList
import co.lanvizo.data.ActivityObject.ActivityBookReview
import co.lanvizo.data.ActivityObject.ActivityClubBook
import co.lanvizo.data.ActivityObject.ActivityCollection
import co.lanvizo.data.ActivityObject.ActivityEditorialPost
import co.lanvizo.data.ActivityObject.ActivityHFAnnouncement
import co.lanvizo.data.ActivityObject.ActivityReadingProgressLog
import co.lanvizo.data.ActivityObject.ActivityUserCollection
import co.lanvizo.data.ActivityObject.ActivityUserPost
import co.lanvizo.data.UserActivity
import co.lanvizo.data.showAnnouncementCard
import co.lanvizo.data.showUpdateMessage
import co.lanvizo.data.toFeedBook
import co.lanvizo.feeds.home.follow.ItemFollowSuggestions
import co.lanvizo.feeds.home.follow.toFollowSuggestionState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.BookReviewCardState
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.getVersionCode

/**
 * Emits its pieces directly, with no container of its own, so the caller's column or lazy list
 * stacks them. recentlyUpdatedConnections is read only by the follow-suggestion body. Spoiler
 * visibility comes in through state.spoilerShown, and revealing a spoiler is reported back as
 * OnItemSpoilerShown.
 */
@Composable
fun HomeFeedItem(
    state: HomeFeedItemState,
    recentlyUpdatedConnections: Map<String, Boolean>,
    onEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    onBookReviewCardEvent: (UserActivity, BookReviewCardEvent) -> Unit
) {

    // The top of every item is either the source line or a grid2 spacer, never both, so items
    // without a source still start with the same gap.
    if (state.item.source_text != null) {
        SimilarBooksHeader(state = state)
    } else {
        Spacer(modifier = Modifier.size(FableDimens.grid2))
    }

    // Follow suggestions and announcement cards draw their own framing, so they skip both the
    // shared header and the gap below it.
    if (state.item.type != "FollowSuggestion" && state.item.type != "AnnouncementCard") {
        HomeFeedItemHeader(
            itemId = state.item.id,
            state = state.headerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = FableDimens.grid3),
            onEvent = { event -> onEvent(state.item, event) }
        )
        // A transparent divider acts as a fixed grid2-high gap between the header and the body.
        HorizontalDivider(
            thickness = FableDimens.grid2,
            color = FableColors.transparent
        )
    }

    // Debug output appears only when the activity carries debug info, followed by the same grid2
    // gap.
    state.item.debug?.let { debug ->
        HomeFeedItemDebugDisplay(debugInfo = debug)
        HorizontalDivider(
            thickness = FableDimens.grid2,
            color = FableColors.transparent
        )
    }

    // A type string matching no branch draws no body, but the item still gets its header, trailing
    // spacer, optional like row and bottom divider.
    when (state.item.type) {
        "FinishReading" -> {
            // This branch casts without checking, so a "FinishReading" activity must carry an
            // ActivityReadingProgressLog subject or composition throws.
            val log = state.item.subject as ActivityReadingProgressLog
            val book = log.book
            ItemBookFinished(
                homeFeedItemId = state.item.id,
                readingProgressLogId = log.id,
                book = book,
                onEvent = { event -> onEvent(state.item, event) },
            )
        }

        "CreateReview" -> {
            // This branch requires an ActivityBookReview subject, a non-null actor, book title and
            // created_at. The unchecked cast and the !! operators throw otherwise.
            val review = state.item.subject as ActivityBookReview
            // Missing strings fall back to empty and missing spoiler flags to false. The attribute
            // list feeds both the tag names and hasLabels. The card height is held between 280 and
            // 600 dp.
            BookReviewCard(
                state = BookReviewCardState(
                    reviewId = review.id,
                    bookId = review.book.id,
                    reviewUserId = state.item.actor!!.id,
                    backgroundColor = review.book.background_color,
                    reviewUrl = review.url,
                    reviewImage = review.review_image.orEmpty(),
                    bookCoverImage = review.book.cover_image.orEmpty(),
                    bookTitle = review.book.title!!,
                    reviewText = review.review.orEmpty(),
                    spoilers = review.contains_spoilers ?: false,
                    emojiReaction = review.emoji_reaction,
                    spiceLevel = review.spiceLevel,
                    createdAt = with(DateUtils) { state.item.created_at!!.parseDate() },
                    rating = review.rating.toFloat(),
                    hasLabels = review.attributes.isNotEmpty()
                ),
                tags = review.attributes.map { it.name },
                config = BookReviewCardConfig.Feed,
                onEvent = { event -> onBookReviewCardEvent(state.item, event) },
                onSpoilerVisible = { onEvent(state.item, HomeFeedItemEvent.OnItemSpoilerShown) },
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid3)
                    .heightIn(min = 280.dp, max = 600.dp),
                spoilerVisible = state.spoilerShown
            )
        }

        "CreateUserContent" -> { // User Post
            // The safe cast only checks the subject's type, and ItemUserPost receives the whole
            // activity rather than the cast value.
            val book = state.item.subject as? ActivityUserPost
            if (book != null) {
                ItemUserPost(
                    item = state.item,
                    modifier = Modifier.padding(horizontal = FableDimens.grid3),
                    onEvent = onEvent,
                )
            }
        }

        "FollowSuggestion" -> {
            // The connection map is folded into the suggestion state so recently changed follow
            // states can be reflected without a new feed fetch.
            val entity = state.item.subject as? ActivityUserCollection

            if (entity != null) {
                ItemFollowSuggestions(
                    title = state.item.title.orEmpty(),
                    image = state.item.image.orEmpty(),
                    suggestions = entity.toFollowSuggestionState(recentlyUpdatedConnections),
                    onEvent = { event ->
                        onEvent(state.item, event)
                    }
                )
            }
        }

        "AnnouncementCard" -> {
            val announcement = state.item.subject as? ActivityHFAnnouncement
            // Both the activity's own showAnnouncementCard check and a matching subject type are
            // needed. If either fails, nothing is drawn.
            if (state.item.showAnnouncementCard() && announcement != null) {
                // The installed app's version code is read from the context and compared by
                // showUpdateMessage to decide whether the card offers an app update.
                val localContext = LocalContext.current
                ItemAnnouncement(
                    announcement = announcement,
                    showAppUpdate = state.item.showUpdateMessage(localContext.getVersionCode()),
                    modifier = Modifier.padding(horizontal = FableDimens.grid2pt5)
                ) { event ->
                    onEvent(state.item, event)
                }
            }
        }

        "AddToBookList",
        "CreateBookList" -> {
            // The collection's items and the target list must both be present. Each item is then
            // cast unchecked to ActivityBook, so a non-book entry throws.
            val bookList = (state.item.subject as? ActivityCollection)?.items
            val target = state.item.target as? ActivityBookList

            if (bookList != null && target != null) {
                // A missing target count becomes a limit of 0; for example, count null gives limit
                // 0.
                ItemBookList(
                    listId = target.id,
                    type = state.item.type,
                    limit = target.count ?: 0,
                    items = bookList.map { (it as ActivityBook).toFeedBook() }.toList(),
                ) { event ->
                    onEvent(state.item, event)
                }
            }
        }

        "CreateClub" -> {
            val book = state.item.subject as? ActivityClubBook
            if (book != null) {
                // A matching ActivityClubBook subject must still carry a non-null club, or the !!
                // throws. The same holds for the club-book swap branch below.
                ItemCreateClub(
                    item = state.item,
                    club = book.club!!,
                    book = book.book,
                    onEvent = onEvent
                )
            }
        }
        "CreateClubBook" -> {
            val book = state.item.subject as? ActivityClubBook
            if (book != null) {
                ItemSwapClubBook(
                    item = state.item,
                    club = book.club!!,
                    onEvent = onEvent
                )
            }
        }
        "CreateContent" -> {
            val editorialPost = state.item.subject as? ActivityEditorialPost

            editorialPost?.let {
                // Editorial posts are always passed as unlocked here.
                val showMore = true
                ItemEditorialPost(
                    item = state.item,
                    title = editorialPost.title.orEmpty(),
                    featuredImage = it.featured_image,
                    isUnlocked = showMore,
                    modifier = Modifier.padding(horizontal = FableDimens.grid3),
                    onEvent = onEvent
                )
            }
        }
    }

    // A grid1 gap always follows the body, whatever the type.
    Spacer(modifier = Modifier.height(FableDimens.grid1))

    // When enabled, the like/comment row sits between a half-grid spacer and a grid1 spacer, plus
    // its own grid1 top padding. That makes the space below the body noticeably larger than
    // without the row.
    if (state.isLikeRowEnabled) {
        Spacer(modifier = Modifier.height(FableDimens.gridHalf))
        LikeCommentRow(
            item = state.item,
            likeCount = state.likes,
            commentCount = state.comments,
            isLiked = state.isLiked,
            modifier = Modifier.padding(
                start = FableDimens.grid3,
                top = FableDimens.grid1,
                end = FableDimens.grid3
            ),
            showShare = state.showShare,
            onEvent = onEvent
        )
        Spacer(modifier = Modifier.height(FableDimens.grid1))
    }
    // A hairline silver-grey divider closes every item, which separates consecutive entries in the
    // feed.
    HorizontalDivider(
        modifier = Modifier.padding(top = FableDimens.grid1),
        thickness = Dp.Hairline,
        color = FableColors.silverGrey
    )
}

/**
 * Callers invoke this only when source_text is non-null. Otherwise toString would render the
 * literal text "null".
 */
@Composable
private fun SimilarBooksHeader(
    state: HomeFeedItemState
) {
    // The Box pins the single text line to the start edge, and vertical padding of grid1pt5 takes
    // the place of the grid2 spacer used when there is no source.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Text(
            text = state.item.source_text.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid3,
                    top = FableDimens.grid1pt5,
                    bottom = FableDimens.grid1pt5
                ),
            style = FableTextStyles.Labels.l.copy(
                fontStyle = FontStyle.Italic
            ),
        )
    }
}
