/*
 * Draws two pill-shaped buttons, one for backgrounds and one for stickers, straight into whatever
 * layout the caller provides, since no Row or Column wraps them here. A click is only reported as
 * an EomWrapEvent through onEvent. Whether each drawer is open comes back in as the two Boolean
 * flags, so the caller owns that state and the buttons only reflect it. The one enabled flag turns
 * both buttons on or off together.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyle
import co.lanvizo.ui.R

@Composable
fun EomToolButtons(
    backgroundDrawerShown: Boolean,
    stickerDrawerShown: Boolean,
    enabled: Boolean,
    onEvent: (intent: EomWrapEvent) -> Unit
) {
    // A minimum size of 1.dp and zero content padding replace TextButton's default minimum size
    // and inner padding, so the pill hugs its content. animateContentSize smooths the width change
    // when the label appears or disappears.
    TextButton(
        onClick = {
            onEvent(EomWrapEvent.BackgroundDrawerClick)
        },
        enabled = enabled,
        modifier = Modifier
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            .animateContentSize(),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The pill gets the pearl fill while its drawer is shown and the translucent white fill
        // otherwise.
        Row(
            modifier = Modifier
                .background(
                    color = if (backgroundDrawerShown) FableColors.pearlExtraLight else FableColors.white20alpha,
                    shape = RoundedCornerShape(FableDimens.grid6)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted black while the drawer is open; Color.Unspecified leaves the
            // drawable's own colours when it is closed.
            Icon(
                painter = painterResource(R.drawable.ic_eom_backgrounds),
                contentDescription = stringResource(id = R.string.eom_backgrounds),
                tint = if (backgroundDrawerShown) Color.Black else Color.Unspecified
            )
            // The label shows only while the matching drawer is open, so a closed button is
            // icon-only. For example, when backgroundDrawerShown becomes true, this pill widens to
            // fit "Background".
            AnimatedVisibility(visible = backgroundDrawerShown) {
                Text(
                    modifier = Modifier.padding(start = FableDimens.grid2),
                    text = "Background",
                    style = FableTextStyle.Small.Line16.copy(
                        fontWeight = FontWeight.Medium,
                    )
                )
            }
        }
    }
    // This mirrors the background button, using the sticker icon, StickerDrawerClick and
    // stickerDrawerShown. Nothing here stops both flags from being true, and then both pills
    // expand.
    TextButton(
        onClick = {
            onEvent(EomWrapEvent.StickerDrawerClick)
        },
        enabled = enabled,
        modifier = Modifier
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            .animateContentSize(),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = if (stickerDrawerShown) FableColors.pearlExtraLight else FableColors.white20alpha,
                    shape = RoundedCornerShape(FableDimens.grid6)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_eom_stickers),
                contentDescription = stringResource(id = R.string.eom_stickers),
                tint = if (stickerDrawerShown) Color.Black else Color.Unspecified
            )
            // The label uses the same animated show and hide as the background button, keyed to
            // stickerDrawerShown.
            AnimatedVisibility(visible = stickerDrawerShown) {
                Text(
                    modifier = Modifier.padding(start = FableDimens.grid2),
                    text = "Stickers and writing",
                    style = FableTextStyle.Small.Line16.copy(
                        fontWeight = FontWeight.Medium,
                    )
                )
            }
        }
    }
    enabled.toString()
}
