/*
 * Renders one milestone's discussion group as a rounded card. The card has a header row with the
 * resolved title, an optional date chip and a circular expand/collapse toggle, followed by an
 * animated list of room summaries. Expansion state is not held here: the caller passes the ids of
 * collapsed milestones in milestoneHidden, and the toggle only emits an OnExpandToggle event so
 * the caller can update that set and recompose. Taps on discussion items become
 * DiscussionItemEvent values sent through onDiscussionEvent, while an edit tap on the date chip
 * goes out through both onMilestoneEvent and onEvent.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.data.BookChapter
import co.lanvizo.data.Chapter
import co.lanvizo.data.RoomSummary
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailMilestoneEvent
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionItemState
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * Stateless composable. Whether state.milestoneDiscussionItemId is in milestoneHidden drives three
 * things from the same check: the arrow icon, the isExpanded value in the toggle event, and the
 * visibility of the body. Changing how collapsed groups are tracked means updating all three
 * together.
 */
@Composable
internal fun MilestoneDiscussionGroup(
    state: DiscussionItemState,
    milestoneHidden: Set<String>,
    showEditButton: Boolean,
    theme: Color?,
    showDate: Boolean,
    onEvent: (CustomClubDetailEvent) -> Unit,
    onDiscussionEvent: (DiscussionItemEvent) -> Unit,
    onMilestoneEvent: (MilestoneItemEvent) -> Unit
) {
    // Padding is applied before background, so the pearl rounded background is inset from the
    // parent's edges by that padding instead of filling it.
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(
                start = FableDimens.grid2pt5,
                top = FableDimens.grid1pt5,
                end = FableDimens.grid2pt5
            )
            .background(
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid1pt5)
            )
    ) {
        val context = LocalContext.current
        // The title is resolved once per composition and reused both for the Text and as the name
        // in the toggle event, so the event carries the same string the user sees.
        val titleString = state.title.asString(context.resources)

        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid1pt5,
                    top = FableDimens.grid2pt5,
                    end = FableDimens.grid1pt5,
                    bottom = FableDimens.grid2
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title whatever width the date chip and the fixed-size toggle
            // leave over; a long title wraps to at most two lines and then ends in an ellipsis.
            Text(
                modifier = androidx.compose.ui.Modifier
                    .weight(1f)
                    .padding(end = FableDimens.grid1),
                text = titleString,
                style = FableTextStyles.SubHead.s,
                color = FableColors.graphite,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // The date chip shows only when the date is present and non-empty and the caller
            // passes showDate true; with showDate false the date stays hidden even if state has
            // one.
            if (state.date.isNotNullOrEmpty() && showDate) {
                Row(
                    modifier = androidx.compose.ui.Modifier
                        .height(FableDimens.grid4)
                        .padding(end = FableDimens.grid1)
                        .background(
                            color = FableColors.transparent,
                            shape = CircleShape
                        )
                        .border(
                            width = FableDimens.gridOnePixel,
                            color = FableColors.black10Alpha,
                            shape = CircleShape
                        )
                        .appendIf(showEditButton) {
                            // Clickable only when showEditButton is true. A tap sends two events
                            // in this order: first the milestone-level EditMilestoneTapped, then
                            // the club-level OnEditMilestone.
                            clickable {
                                onMilestoneEvent(MilestoneItemEvent.EditMilestoneTapped)
                                onEvent(CustomClubDetailMilestoneEvent.OnEditMilestone)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = androidx.compose.ui.Modifier
                            .padding(
                                start = FableDimens.grid1pt5,
                                end = FableDimens.gridQuarter
                            )
                            .size(FableDimens.grid2),
                        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_calendar_line),
                        contentDescription = null,
                        tint = FableColors.graphite
                    )
                    // The date text is composed only when state.date is non-null; the calendar
                    // icon above it is drawn regardless once the chip is shown.
                    state.date?.let {
                        Text(
                            modifier = androidx.compose.ui.Modifier.padding(end = FableDimens.grid1pt5),
                            text = it,
                            style = FableTextStyles.ButtonsLinks.m,
                            color = FableColors.graphite
                        )
                    }
                }
            }

            Row(
                modifier = androidx.compose.ui.Modifier
                    .size(FableDimens.grid4)
                    .background(
                        color = FableColors.transparent,
                        shape = CircleShape
                    )
                    .border(
                        width = FableDimens.gridOnePixel,
                        color = FableColors.black10Alpha,
                        shape = CircleShape
                    )
                    .clickable {
                        // isExpanded reports the state before the tap, not the requested one. An
                        // id absent from milestoneHidden (group open) sends isExpanded = true, and
                        // an id in the set sends false, so the receiver derives the new state by
                        // flipping it.
                        onEvent(
                            CustomClubDetailMilestoneEvent.OnExpandToggle(
                                id = state.milestoneDiscussionItemId,
                                isExpanded = !milestoneHidden.contains(state.milestoneDiscussionItemId),
                                name = titleString
                            )
                        )
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = androidx.compose.ui.Modifier.size(FableDimens.grid2),
                    painter = painterResource(
                        id = if (milestoneHidden.contains(state.milestoneDiscussionItemId)) {
                            co.lanvizo.feeds.R.drawable.ic_arrow_down_btn
                        } else {
                            co.lanvizo.feeds.R.drawable.ic_arrow_up_btn
                        }
                    ),
                    contentDescription = null,
                    tint = FableColors.graphite
                )
            }
        }

        // With no unreadActivitiesState the header and toggle still render, but no body is
        // composed, so tapping the toggle only flips the arrow.
        state.unreadActivitiesState?.let { unreadActivities ->
            AnimatedVisibility(
                visible = !milestoneHidden.contains(state.milestoneDiscussionItemId),
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // One MilestoneDiscussionItem per room summary, in list order. Each item's
                    // callback captures this group's milestoneDiscussionItemId, so the emitted
                    // event identifies which milestone the chapter belongs to.
                    unreadActivities.roomSummaries.forEach { summary: RoomSummary ->
                        MilestoneDiscussionItem(
                            summary = summary,
                            theme = theme
                        ) { chapter: Chapter, bookChapter: BookChapter?, isLocked: Boolean? ->
                            val event = if (bookChapter != null && isLocked != null) {
                                // OnReadClick is chosen only when both bookChapter and isLocked
                                // are non-null. If either is null, including a bookChapter paired
                                // with a null isLocked, the tap falls back to OnUnreadClick
                                // carrying the plain chapter.
                                DiscussionItemEvent.OnReadClick(
                                    milestoneDiscussionItemId = state.milestoneDiscussionItemId,
                                    bookChapter = bookChapter,
                                    isLocked =
                                    isLocked
                                )
                            } else {
                                DiscussionItemEvent.OnUnreadClick(
                                    milestoneDiscussionItemId = state.milestoneDiscussionItemId,
                                    chapter = chapter
                                )
                            }
                            onDiscussionEvent(event)
                        }
                    }

                    // Half-grid gap after the last item. It sits inside the animated column, so it
                    // collapses along with the list instead of remaining under a closed group.
                    Spacer(
                        modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .height(FableDimens.gridHalf)
                    )
                }
            }
        }
    }
}
