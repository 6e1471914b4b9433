/*
 * Lays out one message's reaction row from left to right: an animated reaction picker, the
 * message's reactions, an add-reaction icon and an optional reply label. Every user action in the
 * row leaves through the single onReactionEvent callback as a ReactionEvent. The composable holds
 * no state of its own: the caller controls whether the picker is visible and handles the events.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.Reaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

import kotlin.collections.listOf

/**
 * The visible flag only drives the picker's animation; the reactions and the add icon are composed
 * whatever its value.
 */
@Composable
fun ReactionsBox(
    messageId: String,
    reactions: List<Reaction>,
    visible: Boolean,
    showReply: Boolean = true,
    onReactionEvent: (ReactionEvent) -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = FableDimens.gridHalf, top = FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = scaleIn(animationSpec = tween(900, 50, LinearOutSlowInEasing)),
            content = { ReactionsPopupMenu(messageId, onReactionEvent) }
        )

        MessageReactions(messageId, reactions, onReactionEvent)

        Image(
            painter = painterResource(id = R.drawable.ic_add_reaction_icon),
            contentDescription = stringResource(id = R.string.add_reaction),
            modifier = Modifier
                .height(FableDimens.grid3)
                .width(FableDimens.grid4)
                .clickable {
                    // Only the message id is sent, so choosing the new reaction is left to the
                    // handler.
                    onReactionEvent(ReactionEvent.OnAddReactionClick(messageId))
                }
        )

        if (showReply) {
            Text(
                stringResource(R.string.reply),
                modifier = Modifier.padding(start = FableDimens.grid1),
                color = FableColors.Legacy.mediumDark,
                style = FableTextStyles.SubHead.XS
            )
        }
    }
}

@Preview(showBackground = true, name = "Reaction Box")
@Composable
fun ReactionsBoxPreview() {
    // Picker hidden and reply label shown; the empty id and the no-op handler are enough because a
    // preview sends no events.
    ReactionsBox("", listOf(Reaction("\uD83D\uDC4D", 2, false)), false, true) {}
}

@Preview(showBackground = true, name = "Reaction Pop Up Box")
@Composable
fun ReactionsBoxPreview2() {
    // Picker shown and reply label hidden, which previews the popup state.
    ReactionsBox("", listOf(Reaction("\uD83D\uDC4D", 2, false)), true, false) {}
}
