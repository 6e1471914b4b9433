/*
 * Draws a one-row banner saying a GoodReads import failed, with a warning icon, a message, a
 * tappable "try again" text and a close icon. The view keeps no state of its own. Each tap is
 * reported to the caller as a GoodReadsPromptEvent through onEvent: the try-again text sends the
 * try-again event and the close icon sends the close event. The preview renders the banner with a
 * handler that ignores every event.
 */
package co.lanvizo.goodreads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
internal fun GoodReadsImportFailedView(
    onEvent: (GoodReadsPromptEvent) -> Unit,
) {
    // Modifier order matters here: the bottom padding comes before background, so the gap under
    // the grey band stays unfilled. The later padding sits inside the band, and IntrinsicSize.Max
    // makes the row as tall as its tallest child.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(bottom = FableDimens.grid1)
            .background(FableColors.silverGreyLight)
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The warning icon has no content description, so screen readers skip it as decorative.
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_red_info_warning),
            contentDescription = null,
            modifier = Modifier
                .padding(FableDimens.grid2)
                .size(FableDimens.grid3),
        )
        Text(
            text = stringResource(id = R.string.goodreads_import_failed_please),
            style = FableTextStyles.Labels.l.copy(color = FableColors.graphite),
        )
        // Only this text is clickable, not the whole row, and a tap sends the try-again event.
        Text(
            text = stringResource(id = R.string.goodreads_import_failed_try_again),
            modifier = Modifier
                .padding(start = FableDimens.gridHalf)
                .clickable { onEvent(GoodReadsPromptEvent.OnGoodReadsImportFailedTryAgainClick) },
            style = FableTextStyles.Labels.l.copy(color = FableColors.Legacy.primaryBlue),
        )
        // This weighted spacer takes all leftover width, which pushes the close icon to the row's
        // end however short the texts are.
        Spacer(modifier = Modifier.weight(1f))
        // Padding comes before clickable here, so the tap area covers only the icon's sized box
        // and not its start padding.
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_close_green_24dp),
            contentDescription = null,
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .size(FableDimens.grid2pt5)
                .clickable {
                    onEvent(GoodReadsPromptEvent.OnGoodReadsImportFailedCloseClick)
                },
            colorFilter = ColorFilter.tint(FableColors.Legacy.fullDark),
        )
    }
}

@Preview
@Composable
fun GoodReadsImportFailedViewPreview() {
    // The empty handler means taps in the preview do nothing.
    GoodReadsImportFailedView(onEvent = {})
}
