/*
 * Draws the action row of the reading-streak widget: a short green button that reports the reader
 * read today, and a small circular info button. Neither control changes state itself. Each one
 * only forwards a ReadingStreakEvent to the caller's onEvent, so the owner of the widget state
 * decides what happens. A preview composable renders the row with a handler that ignores events.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * The Row aligns both children to the top. This is why the button needs its own top padding to sit
 * level with the padded icon button.
 */
@Composable
fun StreaksReadButton(
    onEvent: (ReadingStreakEvent) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The gridHalf top padding matches the gridHalf outer padding on the icon button, so both
        // visible shapes start at the same height. Text colour is white and contentColor is
        // greenDark.
        FableButtonShort(
            text = stringResource(R.string.streaks_i_read_today),
            modifier = Modifier
                .padding(top = FableDimens.gridHalf)
                .height(FableDimens.grid4),
            textColor = FableColors.white,
            textStyle = FableTextStyles.ButtonsLinks.S,
            contentColor = FableColors.greenDark,
            contentPadding = PaddingValues(
                start = FableDimens.grid2,
                end = FableDimens.grid2,
            ),
            onClick = {
                onEvent(ReadingStreakEvent.OnReadTapped)
            }
        )

        // Modifier order sets the look. Size fixes the whole tappable box at grid5. The first
        // padding leaves a gap outside the circle. The background paints the white circle inside
        // that gap. The second padding insets the icon within the circle.
        IconButton(
            onClick = { onEvent(ReadingStreakEvent.OnOptionsTapped) },
            modifier = Modifier
                .size(FableDimens.grid5)
                .padding(FableDimens.gridHalf)
                .background(FableColors.white, CircleShape)
                .padding(FableDimens.gridHalf),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
            )
        }
    }
}

@ShowkaseComposable(name = "StreaksReadButtonPreview", group = "ReadingStreaks")
@Composable
@Preview(name = "StreaksReadButtonPreview")
fun StreaksReadButtonPreview() {
    // An empty lambda means taps on either control do nothing in the preview.
    StreaksReadButton(onEvent = {})
}
