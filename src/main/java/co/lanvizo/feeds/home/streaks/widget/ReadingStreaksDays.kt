/*
 * Draws a horizontal row of reading streak day cells from a list of StreakDayItem, with each cell
 * drawn by StreakDay. ReadingStreaksDays and ReadingStreakDays do the same mapping, and a null
 * dayName becomes an empty title. StreakDay gives completed first claim on the look, then current,
 * then the rest. A current day also gets a dot under its cell. The previews show each cell state
 * and an empty row.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.StreakDayItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Corner radius of the square day cell, so the cell is a rounded square rather than a circle.
 */
private val STREAK_DAY_RADIUS = 7.dp

@Composable
fun ReadingStreaksDays(
    streakDays: List<StreakDayItem>
) {
    LazyRow {
        // Each list entry becomes one cell, in list order.
        items(streakDays) { streakDay ->
            StreakDay(
                title = streakDay.dayName.orEmpty(),
                isCurrent = streakDay.isCurrentDay,
                isCompleted = streakDay.isDayMarkedAsRead
            )
        }
    }
}

@Composable
fun ReadingStreakDays(streakDays: List<StreakDayItem>) {
    LazyRow {
        items(streakDays) {
            StreakDay(title = it.dayName.orEmpty(), it.isCurrentDay, it.isDayMarkedAsRead)
        }
    }
}

@Composable
fun StreakDay(
    title: String,
    isCurrent: Boolean = false,
    isCompleted: Boolean = false
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(FableDimens.grid2)
                .clip(RoundedCornerShape(STREAK_DAY_RADIUS))
                .background(
                    when {
                        isCompleted -> FableColors.greenDark
                        isCurrent -> FableColors.white
                        else -> FableColors.black10Alpha
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                when {
                    // The same precedence as the background picks the content, so a green cell
                    // always holds the bolt and a white cell a green letter.
                    isCompleted -> {
                        // The content description formats the whole title into the string
                        // resource, while the other branches show only its first letter.
                        Image(
                            painter = painterResource(id = R.drawable.lightning_bolt),
                            contentDescription = stringResource(
                                R.string.content_description_read_today,
                                title
                            )
                        )
                    }

                    isCurrent -> {
                        // take(1) yields an empty string for an empty title, so every branch
                        // tolerates an empty one.
                        Text(
                            text = title.take(1),
                            color = FableColors.greenDark,
                            fontWeight = FontWeight.ExtraBold,
                            style = FableTextStyles.Labels.m
                        )
                    }

                    else -> {
                        // Non-current, incomplete days show a white letter on the translucent
                        // black background.
                        Text(
                            text = title.take(1),
                            color = FableColors.white,
                            fontWeight = FontWeight.ExtraBold,
                            style = FableTextStyles.Labels.m
                        )
                    }
                }
            }
        }

        // Dot marking the current day
        if (isCurrent) {
            // Sits in the outer Column below the cell, and its top padding spaces it off. It
            // depends only on isCurrent, so a completed current day still gets it.
            Box(
                modifier = Modifier
                    .padding(top = FableDimens.gridQuarter)
                    .size(FableDimens.gridHalf)
                    .clip(CircleShape)
                    .background(color = FableColors.greenDark)
            )
        }
    }
}

@Preview
@Composable
fun StreakDayPreview() {
    StreakDay(
        title = "S",
        isCurrent = false,
        isCompleted = false
    )
}

@Preview
@Composable
fun StreakDayCurrentDayPreview() {
    StreakDay(
        title = "S",
        isCurrent = true,
        isCompleted = false
    )
}

@Preview
@Composable
fun StreakDayCompletedItemPreview() {
    // Both flags true gives the green bolt cell plus the current-day dot.
    StreakDay(
        title = "S",
        isCompleted = true,
        isCurrent = true
    )
}

@Preview
@Composable
fun ReadingStreakDaysPreview() {
    // An empty list gives a LazyRow with no cells.
    ReadingStreakDays(emptyList())
}
