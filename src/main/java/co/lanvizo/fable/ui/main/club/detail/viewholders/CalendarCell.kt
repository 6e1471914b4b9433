/*
 * Renders one milestone's date as a compact calendar badge: the uppercased month text above the
 * day text, followed by a 1dp vertical divider on the right. The text comes from the monthText and
 * dayText extensions on Milestone. The three previews render the cell on white with fixed date
 * strings, covering a month end, a year start and a leap day.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Milestone
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.dayText
import co.lanvizo.uiutils.monthText

@Composable
fun CalendarCell(
    milestone: Milestone
) {
    // IntrinsicSize.Min limits the row's height to that of its tallest child, the date column.
    // Without it, the divider's fillMaxHeight would take the full height offered by the parent and
    // could stretch well past the date.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The horizontal padding sits on both sides, spacing the text from the cell's left edge
        // and from the divider. Centering keeps the shorter line aligned under the wider one.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = FableDimens.grid1pt5),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uppercasing happens here, so the month shows in capitals whatever casing monthText
            // returns.
            Text(
                modifier = Modifier.wrapContentSize(),
                color = FableColors.Legacy.blackSwan,
                style = FableTextStyles.Eyebrow.m,
                text = milestone.monthText().uppercase()
            )
            Text(
                modifier = Modifier.wrapContentSize(),
                color = FableColors.Legacy.blackSwan,
                style = FableTextStyles.SubHead.m,
                text = milestone.dayText()
            )
        }
        // Vertical separator line to the right of the date
        Box(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(FableColors.Legacy.mediumLight)
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xffffff)
fun PreviewCalendarCellHalloween() {
    // The white Box background matches the preview's own white background, so the divider's colour
    // shows as it would on a white screen.
    Box(modifier = Modifier
        .wrapContentSize()
        .background(Color.White)
    ) {
        CalendarCell(milestone = Milestone("milestone", "chapter", "2023-10-31"))
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xffffff)
fun PreviewCalendarCellNewYear() {
    Box(modifier = Modifier
        .wrapContentSize()
        .background(Color.White)
    ) {
        CalendarCell(milestone = Milestone("milestone", "chapter", "2023-01-01"))
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xffffff)
fun PreviewCalendarCellLeapDay() {
    Box(modifier = Modifier
        .wrapContentSize()
        .background(Color.White)
    ) {
        // February 29 exists only in leap years; 2024 is one, so this date is valid.
        CalendarCell(milestone = Milestone("milestone", "chapter", "2024-02-29"))
    }
}
