/*
 * Draws the top of the reading club settings screen: a chevron button that sends Back through
 * onEvent, the screen title, a gap and a divider. Its children are siblings with no wrapping
 * layout, so the calling layout stacks them.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingClubSettingsHeader(
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    // The button only emits Back, so leaving the screen is left to whoever handles onEvent.
    IconButton(
        onClick = { onEvent(ReadingClubSettingsEvent.Back) },
        modifier = Modifier.padding(horizontal = FableDimens.grid2),
        content = { Icon(painterResource(co.lanvizo.ui.R.drawable.ic_chevron_down_white_24dp), stringResource(R.string.edit_back_content_description)) }
    )
    Text(
        stringResource(R.string.rc_settings_title),
        modifier = Modifier.padding(
            horizontal = FableDimens.grid3
        ),
        color = FableColors.graphite,
        style = FableTextStyles.Headers.m
    )
    // Only the height is set, so the gap works as intended inside a vertically stacking parent.
    Spacer(Modifier.height(FableDimens.grid2))
    HorizontalDivider(color = FableColors.silverGrey)
}
