/*
 * Builds the body of the reading-streak card from a ReadingStreaksState. It shows a headline, then
 * an optional row of week days, then at most one action button. Data flows one way: state comes
 * in, and ReadingStreakEvent values go out through onEvent, which is handed unchanged to the child
 * buttons. Two previews render the same sample week, one with each button type.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.feeds.home.streaks.ReadingStreaksButtonType
import co.lanvizo.feeds.home.streaks.ReadingStreaksState
import co.lanvizo.feeds.home.streaks.StreakDayItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Stacks the title, days and button top to bottom and aligns them to the start. The end padding
 * (grid1) is smaller than the start padding (grid2pt5).
 */
@Composable
fun StreaksTimeline(
    state: ReadingStreaksState,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    Column(
        modifier = Modifier.padding(
            start = FableDimens.grid2pt5,
            top = FableDimens.grid3,
            end = FableDimens.grid1,
            bottom = FableDimens.grid3
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is picked in three steps. If both titleRes and titleArgs are set, it formats
        // the resource with the arguments. If only titleRes is set, it uses the resource as is.
        // Otherwise it uses the default "did you read today" string. So a null readingStreakTitle,
        // or titleArgs without a titleRes, both fall back to the default.
        val text = if (state.readingStreakTitle?.titleRes != null && state.readingStreakTitle.titleArgs != null) {
            stringResource(state.readingStreakTitle.titleRes, state.readingStreakTitle.titleArgs)
        } else if (state.readingStreakTitle?.titleRes != null) {
            stringResource(state.readingStreakTitle.titleRes)
        } else stringResource(R.string.streaks_did_you_read_today)

        Text(
            text = text,
            color = FableColors.black,
            style = FableTextStyles.Headers.XXS,
        )

        // The days row is left out entirely when streakDayItems is null. An empty list is still
        // passed to ReadingStreaksDays.
        if (state.streakDayItems != null) {
            ReadingStreaksDays(streakDays = state.streakDayItems)
        }

        // Each branch renders a single button, so at most one action button appears.
        when (state.readingStreaksButtonType) {
            ReadingStreaksButtonType.I_READ_TODAY -> {
                StreaksReadButton(onEvent)
            }
            // Only this branch reads readingProgressPanel. It passes whether the panel is open so
            // the button can show that state.
            ReadingStreaksButtonType.TRACK_PROGRESS -> {
                StreaksTrackProgressButton(
                    isReadingProgressPanelOpened = state.readingProgressPanel.isReadingProgressPanelOpened,
                    onEvent
                )
            }
        }
    }
}

/**
 * Preview week running Sunday to Saturday. Monday to Wednesday are active, Thursday is the
 * current day and inactive, and the rest are inactive.
 */
private val streakWeek = listOf(
    StreakDayItem(
        date = "2024-06-16",
        dayName = "Sunday",
        isCurrentDay = false,
        isDayMarkedAsRead = false,
    ),
    StreakDayItem(
        date = "2024-06-17",
        dayName = "Monday",
        isCurrentDay = false,
        isDayMarkedAsRead = true,
    ),
    StreakDayItem(
        date = "2024-06-18",
        dayName = "Tuesday",
        isCurrentDay = false,
        isDayMarkedAsRead = true,
    ),
    StreakDayItem(
        date = "2024-06-19",
        dayName = "Wednesday",
        isCurrentDay = false,
        isDayMarkedAsRead = true,
    ),
    StreakDayItem(
        date = "2024-06-20",
        dayName = "Thursday",
        isCurrentDay = true,
        isDayMarkedAsRead = false,
    ),
    StreakDayItem(
        date = "2024-06-21",
        dayName = "Friday",
        isCurrentDay = false,
        isDayMarkedAsRead = false,
    ),
    StreakDayItem(
        date = "2024-06-22",
        dayName = "Saturday",
        isCurrentDay = false,
        isDayMarkedAsRead = false,
    ),
)

/**
 * Shows the I_READ_TODAY button under the sample week. Every other state field keeps its
 * ReadingStreaksState default, including a null title, so the headline falls back to the default
 * string.
 */
@Preview(
    name = "StreaksTimelinePreview",
    showBackground = false
)
@Composable
fun StreaksTimelinePreview() {
    StreaksTimeline(
        state = ReadingStreaksState(
            streakDayItems = streakWeek,
            readingStreaksButtonType = ReadingStreaksButtonType.I_READ_TODAY
        ),
        onEvent = {}
    )
}

/**
 * Uses the same week with the TRACK_PROGRESS button. The panel-open flag therefore comes from the
 * default readingProgressPanel.
 */
@Preview(
    name = "StreaksTimelinePreview 2",
    showBackground = false
)
@Composable
fun StreaksTimelinePreview2() {
    StreaksTimeline(
        state = ReadingStreaksState(
            streakDayItems = streakWeek,
            readingStreaksButtonType = ReadingStreaksButtonType.TRACK_PROGRESS
        ),
        onEvent = {}
    )
}
