/*
 * Draws one settings row with a title and a smaller grey description stacked on the left and a
 * Material 3 switch on the right. The row holds no state of its own. It shows the checked value it
 * is given and reports each toggle through onCheck, so the caller must pass back a new checked
 * value for the switch to move. A parameterless preview renders a sample row with long text.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingClubSettingsSwitch(
    title: String,
    description: String,
    checked: Boolean,
    onCheck: (Boolean) -> Unit
) {
    // SpaceBetween with Top alignment pins the switch to the right edge and to the top of the row,
    // so it stays level with the title even when the description wraps onto several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the width the switch leaves over, so long text
        // wraps instead of pushing the switch off screen. The end padding keeps a gap before the
        // switch.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = FableDimens.grid1pt5),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = FableColors.graphite,
                style = FableTextStyles.Body.m
            )
            Spacer(modifier = Modifier.height(FableDimens.gridHalf))
            Text(
                text = description,
                color = FableColors.pewterGrey,
                style = FableTextStyles.Body.s
            )
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The checked and unchecked states share one track colour and differ only in thumb
            // colour. The unchecked border is transparent, so no outline is drawn.
            Switch(
                checked = checked,
                onCheckedChange = onCheck,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = FableColors.graphite,
                    checkedTrackColor = FableColors.pewterGreyLight,
                    uncheckedThumbColor = FableColors.pewterGrey,
                    uncheckedTrackColor = FableColors.pewterGreyLight,
                    uncheckedBorderColor = FableColors.transparent,
                )
            )
        }
    }
}

/**
 * Long filler description so the preview shows how the text wraps beside the switch.
 */
@Preview(showBackground = true)
@Composable
fun ReadingClubSettingsSwitchPreview() {
    ReadingClubSettingsSwitch(
        title = "All new comments",
        description = "Lorem ipsum dolor sit amet, consectetur adi piscing elit, sed do ipsum dolor sit amet, consectetur adi piscing elit, sed do eeiusmod tempor lorem ipsum..",
        checked = true,
        onCheck = {}
    )
}
