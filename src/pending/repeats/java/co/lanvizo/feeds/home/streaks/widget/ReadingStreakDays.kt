/*
 * Draws a horizontal strip of reading-streak days, one rounded tile per StreakDayItem in list
 * order. ReadingStreakDays feeds each item's title and two flags to StreakDay, and StreakDay picks
 * the tile's colour and content from those flags, with the read state taking priority over the
 * current-day state. The previews at the end render the list and single tiles for design-time
 * checks.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.StreakDayItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingStreakDays(streakDays: List<StreakDayItem>) {
    LazyRow {
        items(streakDays) {
            // The flags are passed by position, so swapping isCurrentDay and isMarkedAsRead here
            // would swap the two looks.
            StreakDay(title = it.title, it.isCurrentDay, it.isMarkedAsRead)
        }
    }
}

@Composable
fun StreakDay(title: String, isCurrentDay: Boolean = false, isMarkedAsRead: Boolean = false) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(FableDimens.grid2)
                .clip(RoundedCornerShape(7.dp))
                .background(
                    color = when {
                        // Read is checked first, so a day that is both read and current gets the
                        // dark green tile.
                        isMarkedAsRead -> FableColors.greenDark
                        isCurrentDay -> FableColors.white
                        else -> FableColors.black10Alpha
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                // Same priority as the background: a read day shows the bolt icon and never its
                // letter.
                if (isMarkedAsRead) {
                    Image(
                        painter = painterResource(id = R.drawable.lightning_bolt),
                        contentDescription = null
                    )
                } else if (isCurrentDay) {
                    // The title must not be empty, because first() throws on an empty string; "S"
                    // becomes a green "S" on the white tile.
                    Text(
                        text = title.first().toString(),
                        color = FableColors.green,
                        fontWeight = FontWeight.Bold,
                        style = FableTextStyles.Labels.s
                    )
                } else {
                    // A white letter on the translucent black background marks a day that is
                    // neither read nor current.
                    Text(
                        text = title.first().toString(),
                        color = FableColors.white,
                        fontWeight = FontWeight.Bold,
                        style = FableTextStyles.Labels.s
                    )
                }
            }
        }

        // The dot depends only on isCurrentDay, so a read current day shows the bolt and the dot
        // together.
        if (isCurrentDay) {
            Box(
                modifier = Modifier
                    .padding(
                        top = FableDimens.gridQuarter,
                        bottom = FableDimens.gridHalf
                    )
                    .size(FableDimens.gridHalf)
                    .clip(CircleShape)
                    .background(FableColors.greenDark),
            )
        }
    }
}

@Preview
@Composable
fun ReadingStreakDaysPreview() {
    // With an empty list the row has no tiles.
    ReadingStreakDays(emptyList())
}

@Preview
@Composable
fun StreakDayPreview() {
    StreakDay(title = "S", isCurrentDay = true)
}

@Preview
@Composable
fun StreakDayCompletedItemPreview() {
    // Covers the case where both flags are set: a dark green tile with the bolt, plus the dot.
    StreakDay(title = "S", isCurrentDay = true, isMarkedAsRead = true)
}
