/*
 * Draws one row for the reading streaks widget: a pill-shaped "track progress" text button and a
 * round settings icon button. The composable holds no state of its own. The caller says whether
 * the progress panel is open, and that flag only picks the arrow icon. Each tap goes back through
 * onEvent as a ReadingStreakEvent: the pill sends the toggle event and the gear sends the options
 * event. Two previews render the button open and closed.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Tapping only sends OnReadingProgressToggle and never flips isReadingProgressPanelOpened, so the
 * arrow changes only after the caller updates its own state and recomposes.
 */
@Composable
fun StreaksTrackProgressButton(
    isReadingProgressPanelOpened: Boolean,
    onEvent: (ReadingStreakEvent) -> Unit,
) {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // The row aligns children to the top, so this gridHalf top padding sets the pill's
        // vertical offset next to the icon button. Height is fixed at grid4 and width follows the
        // label and arrow.
        TextButton(
            modifier = Modifier
                .padding(top = FableDimens.gridHalf)
                .wrapContentWidth()
                .height(FableDimens.grid4),
            colors = ButtonDefaults
                .textButtonColors(
                    containerColor = FableColors.white
                ),
            shape = RoundedCornerShape(FableDimens.grid5),
            onClick = { onEvent(ReadingStreakEvent.OnReadingProgressToggle) }
        ) {

            Text(
                text = stringResource(id = R.string.streaks_track_progress),
                color = FableColors.graphite,
                style = FableTextStyles.ButtonsLinks.S,
            )

            // The arrow points up when the panel is open and down when it is closed.
            // contentDescription is null, so accessibility services announce only the label text.
            Icon(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = FableDimens.grid1),
                painter = painterResource(
                    id = if (isReadingProgressPanelOpened) R.drawable.ic_arrow_up_btn
                    else R.drawable.ic_arrow_down_btn
                ),
                contentDescription = null,
                tint = FableColors.graphite,
            )
        }

        // Modifier order matters here. size grid5 fixes the outer box, and the first gridHalf
        // padding leaves a margin outside the white circle. background then paints the circle in
        // what remains, and the second gridHalf padding insets the icon inside it.
        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        IconButton(
            modifier = Modifier
                .size(FableDimens.grid5)
                .padding(FableDimens.gridHalf)
                .background(FableColors.white, CircleShape)
                .padding(FableDimens.gridHalf),
            onClick = { onEvent(ReadingStreakEvent.OnOptionsTapped) },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_settings_green),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        )
    }
}

// region Preview
@Preview(group = "ReadingStreaks")
@Composable
fun StreaksTrackProgressOpenedButtonPreview() {
    // Open state shows the up arrow, and onEvent ignores taps.
    StreaksTrackProgressButton(
        isReadingProgressPanelOpened = true,
        onEvent = {}
    )
}

@Preview(group = "ReadingStreaks")
@Composable
fun StreaksTrackProgressClosedButtonPreview() {
    // Closed state shows the down arrow.
    StreaksTrackProgressButton(
        isReadingProgressPanelOpened = false,
        onEvent = {}
    )
}
// endregion Preview
