/*
 * Draws a full-width row with a label on the left and a checkbox on the right. Each toggle is
 * reported as ReadingStreakEvent.OnUpdateMarkFinished carrying the new value. The caller owns the
 * checked state: the box shows only the value passed in, so it changes only after the parent sends
 * the new value back. The file also holds previews of the checked and unchecked states.
 */
package co.lanvizo.feeds.home.streaks.widget

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
internal fun MarkAsFinished(
    checked: Boolean,
    onEvent: (ReadingStreakEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2pt5),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.streaks_mark_as_finished),
            color = FableColors.graphite,
            fontWeight = FontWeight.SemiBold,
            style = FableTextStyles.Labels.l
        )
        // Takes all the width left after the label and the checkbox box, which pushes the checkbox
        // to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        // Gives the checkbox slot a fixed height of grid5 and pins the checkbox to its top-left
        // corner.
        Box(
            modifier = Modifier.height(FableDimens.grid5),
            contentAlignment = Alignment.TopStart
        ) {
            // Checked and unchecked use the same graphite colour, so the state shows through the
            // check mark and not through a change of colour.
            Checkbox(
                checked = checked,
                onCheckedChange = {
                    onEvent(ReadingStreakEvent.OnUpdateMarkFinished(it))
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = FableColors.graphite,
                    uncheckedColor = FableColors.graphite
                )
            )
        }

    }
}

/**
 * The paired Preview annotations render this preview twice, in light and dark mode, in English,
 * under the ReadingStreaks group.
 */
@Preview(
    group = "ReadingStreaks",
    locale = "en",
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    group = "ReadingStreaks",
    locale = "en",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
internal fun MarkAsFinishedCheckedPreview() {
    MarkAsFinished(
        checked = true,
        onEvent = {}
    )
}

/**
 * Unchecked counterpart of the checked preview. Its onEvent is a no-op, so tapping the box in a
 * preview never changes it.
 */
@Preview(
    group = "ReadingStreaks",
    locale = "en",
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    group = "ReadingStreaks",
    locale = "en",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
internal fun MarkAsFinishedUnCheckedPreview() {
    MarkAsFinished(
        checked = false,
        onEvent = {}
    )
}
