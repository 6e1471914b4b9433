/*
 * Shows a floating popup anchored near its parent with one horizontal row of reaction items, one
 * for each entry of AvailableReaction.forMessages(), in that list's order. Each item gets the same
 * message id and callback, so a tap is reported upward as a ReactionEvent for that message.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun ReactionsPopupMenu(
    messageId: String,
    onEvent: (ReactionEvent) -> Unit
) {
    // IntOffset in a Popup is in pixels, not dp, so the popup lands 16 px left of and 148 px above
    // the parent's top-start corner on every screen density.
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(-16, -148),
        properties = PopupProperties(
            dismissOnClickOutside = true
        )
    ) {
        // Shadow comes first and, with a nonzero elevation, also clips, so the white background is
        // drawn inside the 16 dp rounded outline.
        Row(
            modifier = Modifier
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    color = FableColors.Legacy.white,
                    shape = RoundedCornerShape(FableDimens.grid2)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AvailableReaction.forMessages().forEach { availableReaction ->
                AvailableReactionItem(messageId, availableReaction, onEvent)
            }
        }
    }
}

@Preview
@Composable
fun ReactionsPopupMenuPreview() {
    // Preview renders the full menu with a no-op event handler, so taps do nothing here.
    ReactionsPopupMenu("") {}
}
