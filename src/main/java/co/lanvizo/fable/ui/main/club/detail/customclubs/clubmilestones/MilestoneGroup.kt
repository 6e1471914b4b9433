/*
 * Renders one milestone as a rounded card: a header row with a numbered title, a date pill and an
 * arrow toggle, followed by an animated list of the milestone's rooms. The composable keeps no
 * state of its own. Expansion is read from milestone.isExpanded and changes only when the caller
 * handles the toggle event and supplies an updated MilestoneItem. Both taps are reported through
 * the single onEvent callback, which is also handed down to each room row.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailMilestoneEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.MilestoneItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

/**
 * The index is used only to build the title text, so the caller controls numbering; for example,
 * index 1 shows "Milestone 1". milestoneTitle is never displayed here, but it is forwarded in the
 * toggle event.
 */
@Composable
fun MilestoneGroup(
    milestone: MilestoneItem,
    isEditable: Boolean,
    index: Int,
    onEvent: (CustomClubDetailEvent) -> Unit
) {
        // The outer padding has no bottom edge, so stacked groups are separated only by each
        // card's top inset. The background comes after the padding, so the rounded fill is drawn
        // inside that inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = FableDimens.Grid2pt5,
                         top = FableDimens.Grid2pt5,
                         end = FableDimens.Grid2pt5)
                .background(
                    FableColors.PearlExtraLight,
                    RoundedCornerShape(
                        FableDimens.Grid1pt5
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Milestone title, date and expand toggle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = FableDimens.Grid1pt5,
                        top = FableDimens.Grid2pt5,
                        end = FableDimens.Grid1pt5,
                        bottom = FableDimens.Grid2
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight(1f), the title takes whatever width remains after the date pill and
                // arrow. A long title wraps to two lines and then ellipsizes rather than pushing
                // the buttons off screen.
                Text(
                    text = "Milestone $index",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = FableDimens.Grid1),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = FableColors.Graphite,
                    style = FableTextStyles.SubHead.s,
                )
                // The edit tap is attached through appendIf, keyed on isEditable, so whether this
                // pill reacts to taps depends on that flag and not on the milestone data.
                Row(
                    modifier = Modifier
                        .height(FableDimens.Grid4)
                        .padding(end = FableDimens.Grid1)
                        .background(FableColors.Transparent, CircleShape)
                        .border(FableDimens.GridOnePixel, FableColors.Black10Alpha, CircleShape)
                        .appendIf(isEditable) {
                            clickable {
                                // The event is passed as-is, with no milestone id or index
                                // attached.
                                onEvent(CustomClubDetailMilestoneEvent.OnEditMilestone)
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, so a null description leaves the date text as the
                    // only thing announced for the pill.
                    Icon(
                        modifier = Modifier
                            .padding(start = FableDimens.Grid1pt5, end = FableDimens.GridQuarter)
                            .size(FableDimens.Grid2),
                        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_calendar_line),
                        contentDescription = null,
                        tint = FableColors.Graphite,
                    )
                    // The date string is shown exactly as stored, with no formatting applied in
                    // this composable.
                    Text(
                        text = milestone.milestoneDate,
                        modifier = Modifier
                            .padding(end = FableDimens.Grid1pt5),
                        color = FableColors.Graphite,
                        style = FableTextStyles.ButtonsLinks.m
                    )
                }

                // Arrow Button to expand and collapse rooms.
                Row(
                    modifier = Modifier
                        .size(FableDimens.Grid4)
                        .background(FableColors.Transparent, CircleShape)
                        .border(FableDimens.GridOnePixel, FableColors.Black10Alpha, CircleShape)
                        .clickable {
                            // isExpanded is the state before the tap, so a collapsed group sends
                            // false and the receiver must invert it. The id identifies which
                            // milestone to update.
                            onEvent(
                                CustomClubDetailMilestoneEvent.OnExpandToggle(
                                    milestone.milestoneId,
                                    milestone.isExpanded,
                                    milestone.milestoneTitle
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The up arrow is shown while expanded and the down arrow otherwise. These
                    // drawables come from the feeds module's resources, not the ui module's.
                    Icon(
                        painter = painterResource(id =
                            if (milestone.isExpanded) co.lanvizo.feeds.R.drawable.ic_arrow_up_btn
                            else co.lanvizo.feeds.R.drawable.ic_arrow_down_btn
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(FableDimens.Grid2),
                        tint = FableColors.Graphite
                    )
                }
            }

            // List of rooms in the milestone.
            milestone.rooms?.let {
                // When rooms is null, this whole block is skipped, so the arrow still toggles but
                // nothing appears. Otherwise, the list stays in composition and animates its
                // height whenever isExpanded flips.
                AnimatedVisibility(
                    visible = milestone.isExpanded,
                    enter = expandVertically(),
                    exit = shrinkVertically()
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Rooms are drawn in list order; an empty list produces only the trailing
                        // spacer.
                        it.forEach {
                            MilestoneItem(
                                milestone = it,
                                onEvent = onEvent
                            )
                        }
                        // This spacer sits inside the animated column, so the bottom gap below the
                        // last room appears and collapses together with the list.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(FableDimens.GridHalf)
                        )
                    }
                }
            }
        }
}

/**
 * The preview builds a MilestoneItem from seven positional arguments, sets isEditable to true and
 * ignores every event, so it shows the card layout without any handler behind it.
 */
@Preview(showBackground = true)
@Composable
fun MilestoneGroupPreview() {
    MilestoneGroup(
        milestone = MilestoneItem("", "", "", false, null, null, null),
        isEditable = true,
        index = 1,
        onEvent = {}
    )
}
