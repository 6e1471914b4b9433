package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailHeaderEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.HeaderClubItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.collapseThousands

import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

/**
 * Declared on ColumnScope, so it can only be called from inside a Column, as both previews do. The
 * caller passes in scrollState and so owns the horizontal scroll position; the only output is the
 * members-click event sent to onEvent.
 */
@Composable
fun ColumnScope.ClubPills(
    headerClubItem: HeaderClubItem,
    scrollState: ScrollState,
    onEvent: (CustomClubDetailEvent) -> Unit,
) {
    // The whole strip scrolls sideways when the pills are wider than the screen. Vertical padding
    // is applied before horizontalScroll, so it stays fixed and does not scroll with the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = FableDimens.grid2pt5, bottom = FableDimens.grid2pt5)
            .horizontalScroll(scrollState),
    ) {
        // This leading spacer and the one at the end sit inside the scrolling content, so the
        // first and last pills keep a grid2pt5 inset from the screen edge even when scrolled
        // fully.
        Spacer(modifier = Modifier.width(FableDimens.grid2pt5))

        // Only true shows the private pill; null and false both hide it.
        headerClubItem.isClubPrivate?.let {
            if(it) {
                // The pill style repeats for every chip. The outer padding acts as a margin, and
                // its end value grid3Quarters is the gap to the next pill. The background is then
                // drawn as a grid2 rounded shape, and the inner padding sits inside that fill.
                // Swapping the two padding calls would move the gap inside the coloured area.
                Row(
                    modifier = Modifier
                        .padding(
                            top = FableDimens.gridHalf,
                            end = FableDimens.grid3Quarters,
                            bottom = FableDimens.gridHalf,
                        )
                        .background(
                            color = FableColors.pearlExtraLight,
                            shape = RoundedCornerShape(FableDimens.grid2),
                        )
                        .padding(
                            start = FableDimens.grid1,
                            top = FableDimens.gridHalf,
                            end = FableDimens.grid1,
                            bottom = FableDimens.gridHalf,
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The size is set before the padding, so the icon's total box stays grid2 and
                    // the end padding shrinks the drawn glyph rather than widening the box.
                    // contentDescription is null because the text next to it carries the meaning.
                    Icon(
                        painter = painterResource(R.drawable.ic_private_lock),
                        contentDescription = null,
                        modifier = Modifier
                            .size(FableDimens.grid2)
                            .padding(end = FableDimens.gridHalf),
                        tint = FableColors.graphite,
                    )
                    Text(
                        text = stringResource(id = co.lanvizo.fable.R.string.custom_club_private_club),
                        style = FableTextStyles.Labels.l,
                    )
                }
            }
        }

        // The members pill is drawn even when memberCount is null. clickable comes after both
        // paddings, so only the area inside the inner padding reacts to taps, and the ripple is
        // clipped to that area rather than the full rounded shape.
        Row(
            modifier = Modifier
                .padding(
                    top = FableDimens.gridHalf,
                    end = FableDimens.grid3Quarters,
                    bottom = FableDimens.gridHalf,
                )
                .background(
                    color = FableColors.pearlExtraLight,
                    shape = RoundedCornerShape(FableDimens.grid2),
                )
                .padding(
                    start = FableDimens.grid1,
                    top = FableDimens.gridHalf,
                    end = FableDimens.grid1,
                    bottom = FableDimens.gridHalf,
                )
                .clickable(onClick = {
                    onEvent(CustomClubDetailHeaderEvent.OnMembersClick)
                }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_people),
                contentDescription = null,
                modifier = Modifier
                    .size(FableDimens.grid2)
                    .padding(end = FableDimens.gridHalf),
                tint = FableColors.graphite,
            )
            // A non-null count is formatted by collapseThousands using the current resources. A
            // null count falls back to 0 and shows "0". toString is applied to whichever of the
            // two results is chosen.
            Text(
                text = (headerClubItem.memberCount?.collapseThousands(LocalContext.current.resources) ?: 0).toString(),
                style = FableTextStyles.Labels.l,
            )
        }

        // The last-activity pill appears only when lastActivity is non-null. The value is then
        // converted into relative text rather than shown as-is.
        headerClubItem.lastActivity?.let { lastActivity ->
            Row(
                modifier = Modifier
                    .padding(
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid3Quarters,
                        bottom = FableDimens.gridHalf,
                    )
                    .background(
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(FableDimens.grid2),
                    )
                    .padding(
                        start = FableDimens.grid1,
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid1,
                        bottom = FableDimens.gridHalf,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_time_activity),
                    contentDescription = null,
                    modifier = Modifier
                        .size(FableDimens.grid2)
                        .padding(end = FableDimens.gridHalf),
                    tint = FableColors.graphite,
                )
                // DateUtils.run makes DateUtils the receiver, so toRelativeClubUpdateTime can be
                // called on lastActivity within that scope, with resources taken from the
                // composition's context.
                Text(
                    text = DateUtils.run { lastActivity.toRelativeClubUpdateTime(LocalContext.current.resources) },
                    style = FableTextStyles.Labels.l,
                )
            }
        }

        // averagePostMessage is already display text and is shown unchanged. For example, the
        // preview passes "5 posts a day".
        headerClubItem.averagePostMessage?.let { averagePostMessage ->
            Row(
                modifier = Modifier
                    .padding(
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid3Quarters,
                        bottom = FableDimens.gridHalf,
                    )
                    .background(
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(FableDimens.grid2),
                    )
                    .padding(
                        start = FableDimens.grid1,
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid1,
                        bottom = FableDimens.gridHalf,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_notification_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(FableDimens.grid2)
                        .padding(end = FableDimens.gridHalf),
                    tint = FableColors.graphite,
                )
                Text(
                    text = averagePostMessage,
                    style = FableTextStyles.Labels.l,
                )
            }
        }

        // Each genre gets its own pill, with no icon, in list order. A null or empty list adds
        // none, and a genre that appears twice produces two identical pills.
        headerClubItem.genres?.forEach { genre ->
            Row(
                modifier = Modifier
                    .padding(
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid3Quarters,
                        bottom = FableDimens.gridHalf,
                    )
                    .background(
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(FableDimens.grid2),
                    )
                    .padding(
                        start = FableDimens.grid1,
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid1,
                        bottom = FableDimens.gridHalf,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = genre,
                    style = FableTextStyles.Labels.l,
                )
            }
        }

        // The creation-date pill appears only when dateCreated is non-null.
        headerClubItem.dateCreated?.let { dateCreated ->
            Row(
                modifier = Modifier
                    .padding(
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid3Quarters,
                        bottom = FableDimens.gridHalf,
                    )
                    .background(
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(FableDimens.grid2),
                    )
                    .padding(
                        start = FableDimens.grid1,
                        top = FableDimens.gridHalf,
                        end = FableDimens.grid1,
                        bottom = FableDimens.gridHalf,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_calendar_todo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(FableDimens.grid2)
                        .padding(end = FableDimens.gridHalf),
                    tint = FableColors.graphite,
                )
                // The label is the literal prefix "Created " followed by the dateCreated value as
                // it is turned into a string. The value is read from headerClubItem again, which
                // here is the same value the let block received.
                Text(
                    text = "Created ${headerClubItem.dateCreated}",
                    style = FableTextStyles.Labels.l,
                )
            }
        }

        // Trailing inset matching the leading spacer, so the last pill can scroll clear of the
        // right edge.
        Spacer(modifier = Modifier.width(FableDimens.grid2pt5))
    }
}

/**
 * This loading layout shares the outer padding and side spacers of ClubPills but has no
 * horizontalScroll, because its single placeholder pill never overflows. It takes no arguments and
 * sends no events.
 */
@Composable
fun ColumnScope.LoadingClubPills() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = FableDimens.grid2pt5, bottom = FableDimens.grid2pt5)
    ) {
        Spacer(modifier = Modifier.width(FableDimens.grid2pt5))
        // One pill shell with the same margin, background and inner padding as the real pills, so
        // its height roughly matches a loaded pill.
        Row(
            modifier = Modifier
                .padding(
                    top = FableDimens.gridHalf,
                    end = FableDimens.grid3Quarters,
                    bottom = FableDimens.gridHalf,
                )
                .background(
                    color = FableColors.pearlExtraLight,
                    shape = RoundedCornerShape(FableDimens.grid2),
                )
                .padding(
                    start = FableDimens.grid1,
                    top = FableDimens.gridHalf,
                    end = FableDimens.grid1,
                    bottom = FableDimens.gridHalf,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed grid10 by grid1pt5 box stands in for a pill's label. The placeholder is
            // always visible and uses the pill's own background colour, so only the pearl shimmer
            // sweep stands out. The empty Column exists purely to carry this modifier.
            Column(
                modifier = Modifier
                    .placeholder(
                        visible = true,
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(FableDimens.grid2),
                        highlight = PlaceholderHighlight.shimmer(highlightColor = FableColors.pearl),
                    )
                    .width(FableDimens.grid10)
                    .height(FableDimens.grid1pt5)
            ) {
            }
        }
        // Trailing inset, mirroring the leading spacer of the loaded strip.
        Spacer(modifier = Modifier.width(FableDimens.grid2pt5))
    }
}

/**
 * Preview of a private club with 14 members, two genre pills, an average-post pill and a
 * last-activity pill. dateCreated is not passed, so whether its pill shows depends on that
 * parameter's default.
 */
@Preview
@Composable
fun ClubPillsPreview() {
    Column {
        // A fresh rememberScrollState gives the preview its own scroll position, and the no-op
        // onEvent means tapping the members pill does nothing here.
        ClubPills(
            headerClubItem = HeaderClubItem(
                isClubPrivate = true,
                memberCount = 14,
                genres = listOf(
                    "History",
                    "Literature",
                ),
                averagePostMessage = "5 posts a day",
                lastActivity = "Last activity 5h ago",
            ),
            scrollState = rememberScrollState(),
            onEvent = { },
        )
    }
}

/**
 * Shows the shimmer placeholder on its own, wrapped in a Column to supply the ColumnScope receiver
 * that LoadingClubPills requires.
 */
@Preview
@Composable
fun LoadingClubPillsPreview() {
    Column {
        LoadingClubPills()
    }
}
