/*
 * Draws the reading-goal card on a public profile with Jetpack Compose. UserReadingGoalWidget
 * looks at a UserReadingGoalState and shows a progress card, a setup prompt or nothing.
 * ReadingGoalProgressWidget turns the read and target counts into a ratio and hands it to
 * HorizontalGoalTracker, which clamps and animates the bar. Taps leave these composables only as
 * UserReadingGoalEvent values sent through the caller's onEvent, and no state is kept here apart
 * from the bar animation. The two previews show the goal branch and the no-goal branch.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.data.ReadingGoal
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

/**
 * Passes isMultilineTitle to the progress card and isLongSetupTitle to the setup card, so a caller
 * can tune each title on its own.
 */
@Composable
fun UserReadingGoalWidget(
    state: UserReadingGoalState,
    onEvent: (UserReadingGoalEvent) -> Unit,
    isMultilineTitle: Boolean = false,
    isLongSetupTitle: Boolean = false
) {
    val goal = state.readingGoal
    when {
        // A goal takes priority over the setup prompt, even for the current user. A missing read
        // count falls back to 0 and a missing goal to 1, so a goal with neither count set shows
        // 0 of 1 and an empty bar.
        goal != null ->
            ReadingGoalProgressWidget(
                booksRead = goal.books_read ?: 0,
                numberBooks = goal.number_books ?: 1,
                showOverflowMenu = state.shouldShowOverflowMenu,
                isMultilineTitle = isMultilineTitle,
                onEvent = onEvent
            )
        // Only reached when there is no goal. For the current user the setup card still needs
        // allowDisplaySetupGoalWidget to be true. Anyone else with no goal gets nothing, and the
        // widget then takes up no space.
        state.isCurrentUser -> {
            if (state.allowDisplaySetupGoalWidget) {
                SetupReadingGoalWidget(
                    isLongTitle = isLongSetupTitle,
                    onEvent = onEvent
                )
            }
        }
    }
}

@Composable
private fun SetupReadingGoalWidget(
    isLongTitle: Boolean = false,
    onEvent: (UserReadingGoalEvent) -> Unit
) {
    // The whole setup card is one click target that sends OnSetGoalClicked. It has the same fixed
    // height, bottom padding and rounded background as the progress card, so switching between the
    // two does not shift the layout.
    Row(
        modifier = Modifier
            .padding(bottom = FableDimens.grid2)
            .height(FableDimens.grid10)
            .fillMaxWidth()
            .background(FableColors.pearlUltraLight, RoundedCornerShape(FableDimens.grid2))
            .clickable { onEvent(UserReadingGoalEvent.OnSetGoalClicked) },
        horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = FableDimens.grid1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When isLongTitle is true this picks the single-line string reading_goal_2024
                // with start and half-step bottom padding. When it is false it picks the multiline
                // string, padded by grid1 on the start, top and bottom.
                Text(
                    text = stringResource(if (isLongTitle) R.string.reading_goal_2024 else R.string.reading_goal_2024_multiline),
                    modifier = Modifier
                        .appendIf(isLongTitle) { padding(start = FableDimens.grid1, bottom = FableDimens.gridHalf) }
                        .appendIf(!isLongTitle) { padding(start = FableDimens.grid1, top = FableDimens.grid1, bottom = FableDimens.grid1) },
                    style = FableTextStyles.ButtonsLinks.m
                )
            }
            // The padding on the call-to-action row also depends on isLongTitle. Only the false
            // case adds a grid2 bottom pad, which offsets the extra lines of the multiline title
            // above it inside the fixed-height card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .appendIf(isLongTitle) { padding(start = FableDimens.grid1, top = FableDimens.gridHalf, end = FableDimens.grid1) }
                    .appendIf(!isLongTitle) { padding(start = FableDimens.grid1, top = FableDimens.grid1, end = FableDimens.grid1, bottom = FableDimens.grid2) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.get_setup),
                    modifier = Modifier.wrapContentHeight(),
                    color = FableColors.green,
                    style = FableTextStyles.ButtonsLinks.m
                )
                // The arrow has no content description because the text beside it already names
                // the action.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .height(FableDimens.grid1)
                        .padding(start = FableDimens.gridHalf),
                    tint = FableColors.green
                )
            }
        }
    }
}

/**
 * Unlike the setup card, the outer container here is not clickable. Taps are handled by the inner
 * column and by the ellipsis image.
 */
@Composable
fun ReadingGoalProgressWidget(
    booksRead: Int,
    numberBooks: Int,
    showOverflowMenu: Boolean,
    forceSingleLineTitle: Boolean = false,
    isMultilineTitle: Boolean = false,
    onEvent: (UserReadingGoalEvent) -> Unit
) {
    // This uses float division, so it never throws. For example, 8 read of 50 gives 0.16. A target
    // of 0 with some books read gives Infinity, which the tracker clamps to a full bar. A target
    // of 0 with 0 read gives NaN, which fails the tracker's greater-than-zero test and draws an
    // empty bar.
    val progress: Float = booksRead.toFloat() / numberBooks
    Column(
        modifier = Modifier
            .padding(bottom = FableDimens.grid2)
            .height(FableDimens.grid10)
            .fillMaxWidth()
            .background(FableColors.pearlUltraLight, RoundedCornerShape(FableDimens.grid2)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column holds the title, the bar and the counts, and tapping it sends
            // OnGoalClicked. The ellipsis sits inside it but has its own click handler, so a tap
            // there sends OnGoalOverflowClicked instead.
            Column(
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid1)
                    .weight(1f)
                    .clickable {
                        onEvent(UserReadingGoalEvent.OnGoalClicked)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // forceSingleLineTitle wins over isMultilineTitle. The multiline string is
                    // used only when the first is false and the second is true.
                    val resText = if (isMultilineTitle && !forceSingleLineTitle) R.string.reading_goal_2024_multiline else R.string.reading_goal_2024
                    Text(
                        text = stringResource(resText),
                        modifier = Modifier.padding(vertical = FableDimens.grid1),
                        style = FableTextStyles.ButtonsLinks.m
                    )
                    // The weighted spacer takes up the leftover width, which pushes the ellipsis
                    // to the end of the title row.
                    Spacer(modifier = Modifier.weight(1f))
                    if (showOverflowMenu) {
                        Image(
                            painter = painterResource(co.lanvizo.ui.R.drawable.ic_ellipsis),
                            contentDescription = stringResource(R.string.content_description_more_goal),
                            modifier = Modifier
                                .padding(start = FableDimens.grid2, end = FableDimens.grid1)
                                .clickable { onEvent(UserReadingGoalEvent.OnGoalOverflowClicked) }
                                .size(FableDimens.grid2pt5),
                            colorFilter = ColorFilter.tint(FableColors.graphite)
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    HorizontalGoalTracker(
                        color = FableColors.green,
                        progress = progress
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = FableDimens.grid1, end = FableDimens.grid1, bottom = FableDimens.grid1),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The left label takes the remaining width through its weight, so the target
                    // label on the right stays against the end padding whatever the lengths of the
                    // two numbers.
                    Text(
                        text = stringResource(R.string.books_count, booksRead),
                        modifier = Modifier.weight(1f),
                        color = FableColors.green,
                        style = FableTextStyles.Labels.l
                    )
                    Text(
                        text = stringResource(R.string.of, numberBooks),
                        modifier = Modifier.padding(start = FableDimens.grid1),
                        color = FableColors.brownExtraLight,
                        fontSize = 12.sp,
                        style = FableTextStyles.Labels.l
                    )
                }
            }
        }
    }
}

/**
 * Progress is clamped before drawing. For example, 0.01 becomes 0.05, 0.16 stays 0.16, 1.4 becomes
 * 1, and 0 or any negative value becomes 0. The function is a RowScope extension because it calls
 * weight on its own container, so it can only be placed inside a Row.
 */
@Composable
fun RowScope.HorizontalGoalTracker(
    color: Color,
    progress: Float,
    modifier: Modifier = Modifier,
    height: Dp = 24.dp
) {
    // Any non-zero progress shows at least a small visible bar
    val realProgress = if (progress > 0F) progress.coerceIn(0.05F, 1F) else 0F
    Row(
        modifier = modifier
            .height(FableDimens.grid3Quarters)
            .fillMaxWidth()
            .weight(1f)
            .background(FableColors.pearl, RoundedCornerShape(FableDimens.grid20)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Whenever realProgress changes, the bar animates from its old value to the new one
        // instead of jumping. Despite the variable's name, the value is used as the filled width
        // fraction, not as a height.
        val barHeightFraction by animateFloatAsState(
            targetValue = realProgress,
            label = "RatingsHistogramHorizontalHeightAnimation"
        )
        // With the default 24.dp this is 48.dp. Because Modifier.height stays within the incoming
        // constraints, the box and bar end up no taller than the grid3Quarters track row.
        val realHeight = height.plus(height)
        // The box fills the track's width through its weight, and CenterStart keeps the filled
        // part anchored at the left edge as it grows.
        Box(
            modifier = Modifier
                .height(realHeight)
                .weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The bar uses the same large corner radius as the track, so both ends stay rounded at
            // any width the fraction gives.
            Spacer(
                modifier = Modifier
                    .height(realHeight)
                    .fillMaxWidth(barHeightFraction)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(FableDimens.grid20)
                    )
            )
        }
    }
}

@PreviewSimUserLight
@Composable
fun UserReadingGoalPreview() {
    // A non-null goal sends this preview to the progress card. The overflow menu is on and the
    // viewer is not the current user.
    UserReadingGoalWidget(
        state = UserReadingGoalState(
            ReadingGoal("", "asdf", "", "", 50, 8, "asdf"),
            shouldShowOverflowMenu = true,
            isCurrentUser = false
        ),
        onEvent = {}
    )
}

@PreviewSimUserLight
@Composable
fun UserReadingGoalEmptyPreview() {
    // With a null goal and the current user, this preview takes the setup branch. Whether the
    // setup card actually appears depends on allowDisplaySetupGoalWidget, which this call leaves
    // at its default.
    UserReadingGoalWidget(
        state = UserReadingGoalState(
            null,
            shouldShowOverflowMenu = false,
            isCurrentUser = true
        ),
        onEvent = {}
    )
}
