/*
 * Shows the localized dates-read title as one graphite medium header line, cut off with an
 * ellipsis when the space is too narrow.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

@Composable
fun DatesReadHeader() {
    // Header
    Text(
        text = stringResource(R.string.dates_read),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = FableTextStyles.Headers.M.copy(color = FableColors.Graphite)
    )
}
