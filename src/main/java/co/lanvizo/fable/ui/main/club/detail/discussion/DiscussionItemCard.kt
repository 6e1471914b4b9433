package co.lanvizo.fable.ui.main.club.detail.discussion

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.BookChapter
import co.lanvizo.data.Chapter
import co.lanvizo.data.RoomSummary
import co.lanvizo.fable.R
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionItemState
import co.lanvizo.room.UnreadActivitiesState
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * A card view displaying details about a particular milestone's reading discussion.
 *
 * @param state - the [DiscussionItemState] containing data used to populate the card's views
 * @param modifier - optional modifier, Modifier if not provided
 * @param onEvent - Callback containing business logic when any view event is triggered
 */
@Composable
fun DiscussionItemCard(
    state: DiscussionItemState,
    modifier: Modifier = Modifier,
    onEvent: (DiscussionItemEvent) -> Unit
) {
    // The same grid2 value pads the card's content and indents both button labels, so changing it
    // moves both together.
    val paddingValue = FableDimens.grid2

    // A white card with a 1dp silver-grey outline and grid2 corners. The corner radius equals the
    // inner padding.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(FableDimens.grid2),
        colors =
        CardDefaults.cardColors(
            containerColor = FableColors.white
        ),
        border =
        BorderStroke(
            width = 1.dp,
            color = FableColors.silverGrey
        )
    ) {
        // Padding sits inside the card, so the border wraps the padded content.
        Column(
            modifier = Modifier.padding(paddingValue),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DiscussionItemHeader(title = state.title)
            // The unread section renders only when the state carries it. A tap reports the
            // chapter, the book chapter and a start-of-chapter flag, which are mapped to one event
            // below.
            state.unreadActivitiesState?.let { unreadActivitiesState ->
                UnreadRoomActivities(viewData = unreadActivitiesState) { chapter, bookChapter, startOfChapter ->
                    onEvent(
                        if (bookChapter != null && startOfChapter != null) {
                            // The read event needs both a book chapter and a start-of-chapter
                            // value. If either is null, the tap falls back to the unread event
                            // with the plain chapter.
                            DiscussionItemEvent.OnReadClick(
                                state.milestoneDiscussionItemId,
                                bookChapter,
                                startOfChapter
                            )
                        } else {
                            DiscussionItemEvent.OnUnreadClick(
                                state.milestoneDiscussionItemId,
                                chapter
                            )
                        }
                    )
                }
            }
            // The two button flags are independent. Both labels can show at once, rating first,
            // then results.
            if (state.shouldShowReviewButton) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = paddingValue,
                            top = FableDimens.grid1,
                            bottom = FableDimens.grid1
                        )
                        .clickable {
                            // Every event carries the card's milestoneDiscussionItemId so the
                            // handler knows which milestone was tapped.
                            onEvent(DiscussionItemEvent.OnReviewClick(state.milestoneDiscussionItemId))
                        },
                    text = stringResource(id = R.string.club_detail_leave_your_rating),
                    style = FableTextStyles.ButtonsLinks.S,
                    color = FableColors.Legacy.denim
                )
            }
            if (state.shouldShowReviewResultsButton) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = paddingValue,
                            top = FableDimens.grid1,
                            bottom = FableDimens.grid1
                        )
                        .clickable {
                            onEvent(DiscussionItemEvent.OnReviewResultsClick(state.milestoneDiscussionItemId))
                        },
                    text = stringResource(id = R.string.club_detail_view_results),
                    style = FableTextStyles.ButtonsLinks.S,
                    color = FableColors.Legacy.denim
                )
            }
        }
    }

    // This adds space between each discussion item card.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = FableDimens.grid2,
        color = FableColors.transparent
    )
}

// region previews
fun getUnreadActivitiesState(
    chapter: Chapter? = Chapter(
        id = "id",
        title = "title"
    ),
    bookChapter: BookChapter? = BookChapter("id", "cfi", sample = true)
) = UnreadActivitiesState(
    themeColor = co.lanvizo.ui.R.color.grey_color,
    isAllChapters = false,
    roomSummaries = listOf(
        RoomSummary(
            room_id = "",
            title = "Room Name",
            unread_count = 0,
            message_count = 10,
            book_chapter = bookChapter,
            chapter = chapter
        )
    ),
    ownedBook = null
)

/**
 * These three previews cover a full chapter pair, a missing book chapter, and both missing.
 */
@Composable
fun DiscussionItemCardPreviewNewReadButtons() {
    DiscussionItemCardPreview(
        chapter = Chapter(id = "id", title = "title"),
        bookChapter = BookChapter("id", "cfi", sample = true)
    )
}

@Composable
fun DiscussionItemCardPreviewNewReadButtonsBookChapterNull() {
    // With no book chapter, a tap on this preview's room cannot build the read event.
    DiscussionItemCardPreview(
        chapter = Chapter(id = "id", title = "title"),
        bookChapter = null
    )
}

@Composable
fun DiscussionItemCardPreviewNewReadButtonsChapterAndBookChapterNull() {
    DiscussionItemCardPreview(
        chapter = null,
        bookChapter = null
    )
}

/**
 * Both parameters default to null, so a no-argument call renders a room with no chapter and no
 * book chapter.
 */
@Composable
fun DiscussionItemCardPreview(
    chapter: Chapter? = null,
    bookChapter: BookChapter? = null
) {
    // The title is a resource id resolved at render time, not a fixed string.
    val title = TextResource.fromStringId(co.lanvizo.ui.R.string.milestone_title_kickoff)
    DiscussionItemCard(
        state = DiscussionItemState(
            title = title,
            shouldShowReviewButton = false,
            shouldShowReviewResultsButton = false,
            unreadActivitiesState = getUnreadActivitiesState(
                chapter = chapter,
                bookChapter = bookChapter
            ),
            milestoneDiscussionItemId = "id"
        ),
        onEvent = {}
    )
}

@Composable
fun DiscussionItemCardPreviewWithReviewButton() {
    val title = TextResource.fromStringId(co.lanvizo.ui.R.string.milestone_title_kickoff)
    DiscussionItemCard(
        state = DiscussionItemState(
            title = title,
            shouldShowReviewButton = true,
            shouldShowReviewResultsButton = false,
            unreadActivitiesState = getUnreadActivitiesState(),
            milestoneDiscussionItemId = "id"
        ),
        onEvent = {}
    )
}

@Composable
fun DiscussionItemCardPreviewWithReviewButtonNewReadButtons() {
    val title = TextResource.fromStringId(co.lanvizo.ui.R.string.milestone_title_kickoff)
    DiscussionItemCard(
        state = DiscussionItemState(
            title = title,
            shouldShowReviewButton = true,
            shouldShowReviewResultsButton = false,
            unreadActivitiesState = getUnreadActivitiesState(),
            milestoneDiscussionItemId = "id"
        ),
        onEvent = {}
    )
}

@Composable
fun DiscussionItemCardPreviewWithReviewResultsButton() {
    val title = TextResource.fromStringId(co.lanvizo.ui.R.string.milestone_title_kickoff)
    DiscussionItemCard(
        state = DiscussionItemState(
            title = title,
            shouldShowReviewButton = false,
            shouldShowReviewResultsButton = true,
            unreadActivitiesState = getUnreadActivitiesState(),
            milestoneDiscussionItemId = "id"
        ),
        onEvent = {}
    )
}
// endregion previews
