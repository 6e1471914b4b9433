/*
 * Renders one liked activity from a profile's likes list, emitting its pieces straight into the
 * caller's layout with no wrapping container. The pieces are an optional header, a body chosen by
 * the activity's type string, an optional like/comment/share row and a closing divider. Header and
 * body events go to onHomeFeedEvent and review card events go to onBookReviewCardEvent. Only a
 * like tap goes to onProfileLikesEvent. Each callback also receives the item's UserActivity, so
 * the caller can tell which row fired it. ProfileLikeItem supplies the raw activity along with
 * view state such as headerState, spoilerShown, the counts and the like flags.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ActivityObject.ActivityBook
import co.lanvizo.data.ActivityObject.ActivityBookList
import co.lanvizo.data.ActivityObject.ActivityBookReview
import co.lanvizo.data.ActivityObject.ActivityCollection
import co.lanvizo.data.ActivityObject.ActivityEditorialPost
import co.lanvizo.data.ActivityObject.ActivityReadingProgressLog
import co.lanvizo.data.ActivityObject.ActivityUserPost
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.data.toFeedBook
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.HomeFeedItemHeader
import co.lanvizo.feeds.home.item.ItemBookFinished
import co.lanvizo.feeds.home.item.ItemBookList
import co.lanvizo.feeds.home.item.ItemEditorialPost
import co.lanvizo.feeds.home.item.ItemUserPost
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LikeCommentShareEvent
import co.lanvizo.ui.views.LikeCommentShareRow
import co.lanvizo.ui.views.LikeCommentShareState
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.BookReviewCardState
import co.lanvizo.utils.DateUtils

/**
 * Every callback is keyed by the UserActivity in state.item rather than by an index.
 */
@Composable
fun ProfileLikesItem(
    state: ProfileLikeItem,
    onProfileLikesEvent: (UserActivity, ProfileLikesEvent) -> Unit,
    onHomeFeedEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    onBookReviewCardEvent: (UserActivity, BookReviewCardEvent) -> Unit,
) {
    // Follow suggestions and announcement cards get no header. Every other type string gets the
    // header, even one the body switch below does not handle.
    when (state.item.type) {
        "FollowSuggestion", "AnnouncementCard" -> Unit
        else -> {
            HomeFeedItemHeader(
                itemId = state.item.id,
                state = state.headerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = FableDimens.grid3),
                onEvent = {
                    onHomeFeedEvent(
                        state.item,
                        it
                    )
                }
            )

            // This transparent divider only acts as a grid2-tall gap between the header and the
            // body.
            HorizontalDivider(
                thickness = FableDimens.grid2,
                color = FableColors.transparent
            )
        }
    }

    // Any type not listed here draws no body, so such an item shows only the header, the optional
    // like row and the divider.
    when (state.item.type) {
        "FinishReading" -> {
            // This is a hard cast, so a FinishReading activity whose subject is not a reading
            // progress log throws ClassCastException during composition.
            val logFeedItem = state.item.subject as ActivityReadingProgressLog
            ItemBookFinished(
                homeFeedItemId = state.item.id,
                readingProgressLogId = logFeedItem.id,
                book = logFeedItem.book,
                onEvent = { onHomeFeedEvent(state.item, it) },
            )
        }

        "CreateBookList", "AddToBookList" -> {
            // These are safe casts: a subject that is not a collection, or a target that is not a
            // book list, makes this branch draw nothing.
            val bookListCollection =
                state.item.subject as? ActivityCollection
            val bookList = bookListCollection?.items

            val bookListFeedItem = state.item.target as? ActivityBookList
            if (bookList != null && bookListFeedItem != null) {
                // The limit falls back to 0 when count is null. Each collection entry is hard-cast
                // to ActivityBook, so a single non-book entry throws.
                ItemBookList(
                    listId = bookListFeedItem.id,
                    type = state.item.type,
                    limit = bookListFeedItem.count ?: 0,
                    items = bookList.map {
                        (it as ActivityBook).toFeedBook()
                    }.toList(),
                    onEvent = { onHomeFeedEvent(state.item, it) },
                )
            }
        }

        "CreateReview" -> {
            // The cast is hard, and actor, created_at and the book title are force-unwrapped
            // below, so any of them missing throws instead of skipping the card.
            val review = state.item.subject as ActivityBookReview
            // Missing images and review text become empty strings and missing spoilers becomes
            // false. hasLabels is true only when attributes is non-empty, which is the same list
            // mapped into tags. The card height is clamped to between 280 and 600 dp.
            BookReviewCard(
                state = BookReviewCardState(
                    reviewId = review.id,
                    bookId = review.book.id,
                    reviewUserId = state.item.actor!!.id,
                    backgroundColor = review.book.background_color,
                    reviewUrl = review.url,
                    reviewImage = review.review_image ?: "",
                    bookCoverImage = review.book.cover_image ?: "",
                    bookTitle = review.book.title!!,
                    createdAt = with(DateUtils) { state.item.created_at!!.parseDate() },
                    reviewText = review.review ?: "",
                    spoilers = review.contains_spoilers ?: false,
                    emojiReaction = review.emoji_reaction,
                    spiceLevel = review.spiceLevel,
                    rating = review.rating.toFloat(),
                    hasLabels = review.attributes.isNotEmpty()
                ),
                tags = review.attributes.map { it.name },
                config = BookReviewCardConfig.Feed,
                onEvent = { onBookReviewCardEvent(state.item, it) },
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid3)
                    .heightIn(min = 280.dp, max = 600.dp),
                onSpoilerVisible = {
                    onHomeFeedEvent(state.item, HomeFeedItemEvent.OnItemSpoilerShown)
                },
                spoilerVisible = state.spoilerShown
            )
        }

        "CreateUserContent" -> {
            // Only an ActivityUserPost subject renders. The whole activity and the feed callback
            // are passed through unchanged.
            val userPostFeedItem = state.item.subject
            if (userPostFeedItem is ActivityUserPost) {
                ItemUserPost(
                    item = state.item,
                    modifier = Modifier.padding(horizontal = FableDimens.grid3),
                    onEvent = onHomeFeedEvent
                )
            }
        }

        "CreateContent" -> {
            val subject = state.item.subject as? ActivityEditorialPost
            if (subject != null) {
                // Editorial posts are always shown as unlocked here, and get a blank title when
                // none is set.
                ItemEditorialPost(
                    item = state.item,
                    title = subject.title ?: "",
                    featuredImage = subject.featured_image,
                    isUnlocked = true,
                    modifier = Modifier.padding(horizontal = FableDimens.grid3),
                    onEvent = onHomeFeedEvent
                )
            }
        }
    }

    // This grid1 gap follows the body even when no body was drawn.
    Spacer(modifier = Modifier.height(height = FableDimens.grid1))

    // When the row is enabled, the vertical spacing is gridHalf above the row, grid1 of top
    // padding inside it and grid1 below it.
    if (state.isLikeRowEnabled) {
        Spacer(modifier = Modifier.height(height = FableDimens.gridHalf))
        // The host view is captured here because the click lambdas run outside composition and
        // need it for haptic feedback.
        val view: View = LocalView.current

        val startPadding = FableDimens.grid3
        val topPadding = FableDimens.grid1
        LikeCommentShareRow(
            modifier = Modifier.padding(
                start = startPadding,
                top = topPadding,
                end = startPadding
            ),
            state = LikeCommentShareState(
                isLiked = state.isLiked,
                comments = state.comments,
                likes = state.likes,
                showShare = state.showShare
            ),
            onEvent = {
                when (it) {
                    // Comment and share taps are reported as generic home-feed item events, not as
                    // profile-likes events.
                    LikeCommentShareEvent.OnCommentClicked ->
                        onHomeFeedEvent(
                            state.item,
                            HomeFeedItemEvent.OnItemCommentClick
                        )

                    // A like tap gives a light keyboard-tap haptic before reporting.
                    LikeCommentShareEvent.OnLikeClicked -> {
                        view.performHapticFeedback(
                            HapticFeedbackConstants.KEYBOARD_TAP
                        )
                        // The event carries the isLiked value from before the tap, not a toggled
                        // one. For example, tapping an already liked item sends true.
                        onProfileLikesEvent(
                            state.item,
                            ProfileLikesEvent.OnItemLikeClick(
                                state.item.id,
                                state.isLiked
                            )
                        )
                    }

                    // A long press on the like button gets the stronger long-press haptic and is
                    // reported as an item long-click, not as a like.
                    LikeCommentShareEvent.OnLikeLongClicked -> {
                        view.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS
                        )
                        onHomeFeedEvent(
                            state.item,
                            HomeFeedItemEvent.OnItemLongClick
                        )
                    }

                    LikeCommentShareEvent.OnShareClicked ->
                        onHomeFeedEvent(
                            state.item,
                            HomeFeedItemEvent.OnItemShareClick
                        )
                }
            },
        )
        // Because of this trailing gap, an enabled like row adds grid1 of space below itself on
        // top of the divider padding.
        Spacer(modifier = Modifier.height(height = FableDimens.grid1))
    }

    // A hairline silver-grey divider always closes the item, with grid1 of padding above it.
    HorizontalDivider(
        modifier = Modifier.padding(top = FableDimens.grid1),
        thickness = Dp.Hairline,
        color = FableColors.silverGrey
    )
}
