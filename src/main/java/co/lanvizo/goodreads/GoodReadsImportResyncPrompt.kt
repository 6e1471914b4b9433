/*
 * Footer prompt for a new Goodreads import: a plain label, a blue link and an info icon, centred
 * in one row. The link and the icon send separate GoodReadsPromptEvent values through onEvent. The
 * label is not tappable, and the row keeps no state of its own.
 */
package co.lanvizo.goodreads

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Footer row offering a new Goodreads import; the info icon opens the resync popup.
 */
@Composable
internal fun GoodReadsImportResyncPrompt(
    onEvent: (GoodReadsPromptEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.goodreads_import_resync_title),
            style = FableTextStyles.Labels.l.copy(color = FableColors.graphite),
        )
        // Padding comes before clickable, so the small gap to the left of the link is not part of
        // its tap area.
        Text(
            text = stringResource(id = R.string.goodreads_import_resync_link),
            modifier = Modifier
                .padding(start = FableDimens.gridHalf)
                .clickable { onEvent(GoodReadsPromptEvent.OnGoodReadsImportResyncClick) },
            style = FableTextStyles.Labels.l.copy(color = FableColors.Legacy.primaryBlue),
        )
        // Here too the start padding lies outside the clickable area, so only the grid2pt5 square
        // reacts. The icon has no content description.
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_info_mediumdark_small),
            contentDescription = null,
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .size(FableDimens.grid2pt5)
                .clickable { onEvent(GoodReadsPromptEvent.OnGoodReadsImportResyncInfoClick) },
        )
    }
}
