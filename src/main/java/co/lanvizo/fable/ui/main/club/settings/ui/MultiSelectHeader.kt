/*
 * Draws a section header for a multi-select list: the header item's title in a full-width row,
 * centred vertically, with grid2 padding above and grid1 below from FableDimens.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.ui.FableDimens

@Composable
fun MultiSelectHeader(item: MultiSelectItem.Header) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = FableDimens.grid2,
                bottom = FableDimens.grid1
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A long title is cut to one line ending in an ellipsis, so the header row stays one line
        // high.
        Text(
            text = item.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
