/*
 * Draws the invite part of the reading club settings screen: a section label followed by two
 * rounded grey rows, one sending an Invite event and one sending CopyLink through the onEvent
 * callback. Both rows share the same modifier chain and styling, and isEditable is handed to
 * appendIf, which wraps the clickable modifier on each row. The composable emits its children
 * straight into the caller's layout, so their vertical stacking comes from whatever container
 * calls it.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

/**
 * Takes no modifier, so size and placement come entirely from the caller's container; onEvent is
 * called only from the two row click handlers.
 */
@Composable
fun ReadingClubSettingsInvite(
    isEditable: Boolean,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(text = stringResource(id = R.string.club_settings_invite_label))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                FableColors.silverGreyLight,
                RoundedCornerShape(FableDimens.grid2)
            )
            .appendIf(isEditable) {
                // Clickable comes after background and before padding in the chain, so the tap
                // target is the whole rounded row including its padding; a tap sends Invite.
                clickable {
                    onEvent(ReadingClubSettingsEvent.Invite)
                }
            }
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1pt5),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.club_settings_invite_via),
            color = FableColors.graphite,
            style = FableTextStyles.Body.m
        )
        // The icon reuses the row text as its content description, so a screen reader announces
        // the same wording as the visible label.
        Icon(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = stringResource(id = R.string.club_settings_invite_via),
            modifier = Modifier.size(FableDimens.grid2pt5),
            tint = FableColors.graphite
        )
    }
    // A grid1 gap separates the two rows; it is only a vertical gap if the caller stacks the
    // children in a column.
    Spacer(modifier = Modifier.height(FableDimens.grid1))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                FableColors.silverGreyLight,
                RoundedCornerShape(FableDimens.grid2)
            )
            .appendIf(isEditable) {
                // Same chain as the first row, but a tap sends CopyLink instead.
                clickable {
                    onEvent(ReadingClubSettingsEvent.CopyLink)
                }
            }
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1pt5),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.send_invite_link),
            color = FableColors.graphite,
            style = FableTextStyles.Body.m
        )
        Icon(
            painter = painterResource(R.drawable.ic_baseline_content_copy_24),
            contentDescription = stringResource(id = R.string.send_invite_link),
            modifier = Modifier.size(FableDimens.grid2pt5),
            tint = FableColors.graphite
        )
    }
}
