/*
 * Shows a scrollable log of past streak days taken from ManageStreaksState, under a fixed header.
 * State flows down into each row, and taps flow back up through onEvent as
 * ManageStreaksEvent.OnStreakDayTap, carrying the day's date and whether it counts as completed. A
 * row shows a coloured tile, the readable date and a trailing arrow. The two previews render one
 * missed row and one completed row.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.StreakDay
import co.lanvizo.data.readableDate
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ManageStreakLog(
    streaksState: ManageStreaksState,
    onEvent: (event: ManageStreaksEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white)
            .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2pt5)
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.streak_log),
            style = FableTextStyles.Labels.l,
            fontWeight = FontWeight.Medium,
            color = FableColors.pewterGrey
        )

        // When pastStreakDays is null, only the header is drawn. An empty list gives an empty
        // LazyColumn, so nothing shows below the header either way.
        streaksState.pastStreakDays?.let { pastStreakDays ->
            LazyColumn(
                modifier = Modifier.padding(top = FableDimens.grid2)
            ) {
                // Rows are keyed by their position in the list, since no key is given to items.
                items(pastStreakDays) { day ->
                    val readableDate = day.readableDate
                    // Days without a readable date are left out of the log
                    if (readableDate != null) {
                        StreakLogItem(
                            day = day,
                            readableDate = readableDate,
                            onEvent = onEvent
                        )
                    }
                }
            }
        }
    }
}

/**
 * Takes readableDate as a non-null String, so the caller must resolve StreakDay.readableDate and
 * skip nulls before calling.
 */
@Composable
private fun StreakLogItem(
    day: StreakDay,
    readableDate: String,
    onEvent: (event: ManageStreaksEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEvent(ManageStreaksEvent.OnStreakDayTap(day.date, day.value == true)) }
            .background(FableColors.white)
            .padding(vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A green tile marks a completed day, and a light grey one marks any other day.
        Box(
            modifier = Modifier
                .size(FableDimens.grid3pt5)
                .background(
                    color = if (day.value == true) FableColors.greenDark else FableColors.silverGreyLight,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Both branches draw the same drawable and differ only in tint: white on the green
            // tile, graphite on the grey one.
            if (day.value == true) {
                Icon(
                    painter = painterResource(co.lanvizo.ui.R.drawable.flashlight_filled),
                    contentDescription = null,
                    tint = FableColors.white
                )
            } else {
                Icon(
                    painter = painterResource(co.lanvizo.ui.R.drawable.flashlight_filled),
                    contentDescription = null,
                    tint = FableColors.graphite
                )
            }
        }

        Text(
            text = readableDate,
            style = FableTextStyles.SubHead.xs,
            modifier = Modifier.padding(start = FableDimens.grid1),
            color = FableColors.graphite
        )

        // The weighted spacer takes up the leftover width, pushing the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = FableColors.graphite
        )
    }
}

@Preview
@Composable
fun StreakLogMissedItemPreview() {
    // A value of false selects the missed styling.
    return StreakLogItem(
        day = StreakDay("2024-09-22", "Sunday", false),
        readableDate = "Sunday, September 22, 2024",
        onEvent = {}
    )
}

@Preview
@Composable
fun StreakLogCompletedItemPreview() {
    // A value of true selects the completed styling.
    return StreakLogItem(
        day = StreakDay("2024-09-21", "Saturday", true),
        readableDate = "Saturday, September 21, 2024",
        onEvent = {}
    )
}
