/*
 * Draws a styled input chip whose label is the given title. Tapping it hands that title back
 * through a callback. A preview shows it with sample text.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * The chip never toggles itself: selected comes from the caller, who must update it in onEvent for
 * the look to change.
 */
@Composable
fun FableChip(title: String, selected: Boolean = false, onEvent: (String) -> Unit) {
    // The close icon has no click handler of its own, so any tap on the chip reports the title.
    // The zero-width border in the container colour hides the default outline.
    InputChip(
        selected = selected,
        onClick = { onEvent(title) },
        label = { Text(title) },
        modifier = Modifier.padding(horizontal = FableDimens.gridHalf),
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(R.string.action_close),
                modifier = Modifier.size(size = InputChipDefaults.IconSize),
            )
        },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = FableColors.pearlExtraLight,
            iconColor = FableColors.black
        ),
        border = BorderStroke(width = 0.dp, color = FableColors.pearlExtraLight)
    )
}

@Preview
@Composable
fun FableChipPreview() {
    // The empty trailing lambda is onEvent, so taps do nothing here.
    FableChip(title = "Jordan Example") {}
}
