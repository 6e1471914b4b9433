/*
 * Draws a header row for the multi-select list, with a one-line title at the start and a clear-all
 * button at the end. The button only emits MultiSelectEvent.ClearAll through onEvent, so what gets
 * cleared is up to whoever handles that event.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

@Composable
fun TitleWithClear(
    item: MultiSelectItem.TitleWithClear,
    onEvent: (MultiSelectEvent) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = FableTextStyles.Body.M
        )

        // The weighted spacer takes all the width left over after the title and button, which
        // pushes the button to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            onClick = { onEvent(MultiSelectEvent.ClearAll) },
            colors = ButtonDefaults.buttonColors(
                containerColor = FableColors.Legacy.greyLight
            )
        ) {
            // Setting softWrap to false with a single line keeps the label from wrapping when
            // space is tight, and any text that does not fit is ellipsized.
            Text(
                text = stringResource(R.string.clear_all),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                style = FableTextStyles.Body.M
            )
        }
    }
}
