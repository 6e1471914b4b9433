/*
 * Renders the reading-streak progress panel in Compose and passes every tap back to the caller as
 * a ReadingStreakEvent through onEvent, keeping no state of its own. ReadingStreaksProgress stacks
 * a divider, StreaksUpdateProgress, a second divider, a full-width update button, and a row
 * holding the DNF and Finished buttons. ReadingStreakProgress is a second layout. It places
 * UpdateProgress and MarkAsFinished between hairline dividers and ends with a FableButton that
 * sends the same update event. The preview draws only the first layout, using a default panel.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingProgressPanel
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.resources.FableRes
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableLoadableText
import co.lanvizo.ui.FableTypography
import co.lanvizo.ui.views.FableButton

/**
 * The panel goes unchanged to StreaksUpdateProgress. The three buttons do not read it and always
 * emit fixed events, so what a tap does is decided wherever onEvent is handled.
 */
@Composable
fun ReadingStreaksProgress(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Zero horizontal padding lets the divider span the full column width. The vertical
        // grid3Quarters padding spaces it from the content above and below, and the same style is
        // repeated after the progress section.
        HorizontalDivider(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp,
                    vertical = FableDimens.grid3Quarters
                ),
            thickness = FableDimens.gridOnePixel,
            color = FableColors.silverGrey
        )
        StreaksUpdateProgress(readingProgressPanel, onEvent)

        HorizontalDivider(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp,
                    vertical = FableDimens.grid3Quarters
                ),
            thickness = FableDimens.gridOnePixel,
            color = FableColors.silverGrey
        )

        // Height and corner radius are both grid5. Compose shrinks corners that are larger than
        // half the height, so the button ends come out fully rounded. Zero contentPadding removes
        // the default button inset around the label.
        TextButton(
            onClick = { onEvent(ReadingStreakEvent.OnUpdateProgress) },
            shape = RoundedCornerShape(FableDimens.grid5),
            modifier = Modifier
                .padding(
                    start = FableDimens.grid2pt5,
                    top = FableDimens.grid3Quarters,
                    end = FableDimens.grid2pt5,
                    bottom = FableDimens.gridHalf
                )
                .height(FableDimens.grid5)
                .fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(
                containerColor = FableColors.graphite,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            Row {
                FableLoadableText(
                    FableRes.resources.loggedDailyProgressButtonText(),
                    style = FableTypography.body1,
                )
            }
        }

        // Both buttons take weight(1f), so they split the row width equally after padding. The end
        // padding on the first button and the start padding on the second add up to a gap of two
        // gridHalf between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid2pt5,
                    top = FableDimens.gridHalf,
                    end = FableDimens.grid2pt5,
                    bottom = FableDimens.grid2
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = { onEvent(ReadingStreakEvent.OnDNFTapped) },
                shape = RoundedCornerShape(FableDimens.grid5),
                modifier = Modifier
                    .padding(
                        end = FableDimens.gridHalf,
                    )
                    .height(FableDimens.grid5)
                    .weight(1f),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = FableColors.white
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                // The full-width Box gives the label the whole button width. Box's default
                // top-start alignment then places the text at the start edge instead of centring
                // it.
                Box(modifier = Modifier.fillMaxWidth()) {
                    FableLoadableText(
                        FableRes.resources.loggedDailyProgressDNFTitle(),
                        style = FableTypography.body2
                    )
                }
            }

            TextButton(
                onClick = { onEvent(ReadingStreakEvent.OnFinishedTapped) },
                shape = RoundedCornerShape(FableDimens.grid5),
                modifier = Modifier
                    .padding(start = FableDimens.gridHalf)
                    .height(FableDimens.grid5)
                    .weight(1f),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = FableColors.white
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    FableLoadableText(
                        FableRes.resources.loggedDailyProgressFinishedTitle(),
                        style = FableTypography.body2
                    )
                }
            }
        }
    }
}

/**
 * Unlike ReadingStreaksProgress, this layout passes the whole panel to UpdateProgress but gives
 * MarkAsFinished only the isMarkedAsFinished flag. It separates its sections with Dp.Hairline
 * dividers, which are the thinnest line the device can draw.
 */
@Composable
fun ReadingStreakProgress(
    readingProgressPanel: ReadingProgressPanel,
    onEvent: (ReadingStreakEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = FableDimens.grid1),
            thickness = Dp.Hairline,
            color = FableColors.silverGrey)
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
        // The button is always enabled, so an update event can be sent whatever the panel holds.
        FableButton(
            modifier = Modifier.padding(FableDimens.grid1pt5),
            onClick = { onEvent(ReadingStreakEvent.OnUpdateProgress) },
            text = stringResource(R.string.streaks_update),
            enabled = true,
            contentColor = FableColors.graphite,
        )
    }
}

/**
 * A default-constructed panel and a no-op handler let the layout render without data or wiring, so
 * taps in the preview do nothing.
 */
@Preview
@Composable
fun ReadingStreakProgressPreview() {
    val mockReadingProgressPanel = ReadingProgressPanel()

    ReadingStreaksProgress(
        readingProgressPanel = mockReadingProgressPanel,
        onEvent = {}
    )
}
