/*
 * Draws one row of a multi-select list: a checkbox, a one-line title and an optional count.
 * Whether the box is checked is read only from the id set passed in. Both a row tap and a checkbox
 * tap report the new state through onEvent, so the caller must update that set before the box
 * changes.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun MultiSelectItem(
    item: MultiSelectItem,
    localChanges: Set<String>,
    onEvent: (MultiSelectEvent) -> Unit
) {
    // check throws IllegalStateException with this message for any other MultiSelectItem variant;
    // past this line, item is smart-cast, so its id, title and count can be read.
    check(item is MultiSelectItem.Item) { "Should only be used with Item or ItemWithCount" }

    val isChecked = localChanges.contains(item.id)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEvent(MultiSelectEvent.OnCheckChanged(item, !isChecked)) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isChecked,
            onCheckedChange = { onEvent(MultiSelectEvent.OnCheckChanged(item, it)) },
            colors = CheckboxDefaults.colors(
                checkedColor = FableColors.graphite,
                uncheckedColor = FableColors.graphite
            )
        )
        Text(
            text = item.title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = FableTextStyles.Body.M
        )

        // A null count leaves out this Text and its start padding entirely, while a count of 3 is
        // shown as "3".
        item.count?.let {
            // A count of zero is shown as an empty label
            Text(
                modifier = Modifier.padding(start = FableDimens.grid1),
                text = it.takeIf { count -> count != 0 }?.toString() ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = FableColors.Legacy.greyMedium,
                style = FableTextStyles.Body.M
            )
        }
    }
}
