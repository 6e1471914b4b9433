/*
 * Lays out the reading-progress section as a top-aligned column: an update-progress block, a
 * mark-as-finished block and an update button, with hairline silver dividers between them. No
 * state is held here. The panel value is only read, and every user action goes up through the
 * single onEvent callback.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingProgressPanel
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.FableButton

@Composable
fun ReadingStreakProgress(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The same divider appears three times, so a style change has to be made in each place.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = FableDimens.grid1),
            thickness = Dp.Hairline,
            color = FableColors.silverGrey)
        // Takes the whole panel, while MarkAsFinished below gets only its finished flag.
        UpdateProgress(readingProgressPanel, onEvent)
        HorizontalDivider(
            modifier = Modifier.padding(vertical = FableDimens.grid1),
            thickness = Dp.Hairline,
            color = FableColors.silverGrey)
        MarkAsFinished(readingProgressPanel.isMarkedAsFinished, onEvent)
        HorizontalDivider(
            modifier = Modifier.padding(vertical = FableDimens.grid1),
            thickness = Dp.Hairline,
            color = FableColors.silverGrey)
        // Always enabled, so a tap sends OnUpdateProgress whatever the panel holds, and the caller
        // decides what to do with it.
        FableButton(
            modifier = Modifier.padding(FableDimens.grid1pt5),
            onClick = { onEvent(ReadingStreakEvent.OnUpdateProgress) },
            text = stringResource(R.string.streaks_update),
            enabled = true,
            backgroundColor = FableColors.graphite,
        )
    }
}

@Preview
@Composable
fun ReadingStreakProgressPreview() {
    // Uses a default-constructed panel and an onEvent that discards every event.
    ReadingStreakProgress(readingProgressPanel = ReadingProgressPanel(), {})
}
