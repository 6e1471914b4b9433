/*
 * Draws one rounded reaction chip per reaction on a chat message, each showing the reaction's icon
 * when it is recognised and its count. Taps and long presses do not change any state here: they
 * are turned into ReactionEvent values carrying the message id and are handed to the caller's
 * onEvent.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Reaction
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun MessageReactions(
    messageId: String,
    list: List<Reaction>?,
    onEvent: (ReactionEvent) -> Unit,
) {
    // A null list draws nothing, and each reaction emits its own Row, so the caller's layout
    // decides how the chips are arranged.
    list?.forEach { reaction ->
        var modifier = Modifier.padding(end = FableDimens.grid1)
        // Only reactions whose state is true get the dark border, which sits outside the
        // background.
        if (reaction.state) {
            modifier =
                modifier.border(1.dp, FableColors.Legacy.greyDark, RoundedCornerShape(FableDimens.grid2))
        }
        modifier = modifier
            .background(FableColors.Legacy.mediumLight, RoundedCornerShape(FableDimens.grid2))
            .padding(FableDimens.gridHalf)
        // Each chip gets its own remembered interaction source, which drives its ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val haptickFeedback = LocalHapticFeedback.current
        // Because the double-click handler is non-null, even though it is empty, a single tap is
        // reported only after the double-tap timeout passes. A long press sends its event first
        // and then gives haptic feedback.
        modifier = modifier
            .padding(horizontal = FableDimens.gridHalf)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onLongClick = {
                    onEvent(ReactionEvent.OnMessageReactionLongClick(messageId, reaction.content))
                    haptickFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                },
                onDoubleClick = {},
                onClick = {
                    onEvent(ReactionEvent.OnMessageReactionClick(messageId = messageId, reaction))
                },
            )
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Content that AvailableReaction.from does not recognise yields null, so that chip
            // shows only its count.
            AvailableReaction.from(reaction.content)?.let {
                Image(
                    painter = painterResource(id = it.resource),
                    contentDescription = it.name,
                    modifier = Modifier
                        .size(FableDimens.grid2)
                        .padding(end = FableDimens.gridHalf),
                )
            }
            Text(
                text = "${reaction.count}",
                color = FableColors.Legacy.mediumDark,
                style = FableTextStyles.SubHead.xs,
            )
        }
    }
}

/**
 * Four sample reactions, two of which have state set to true, so the preview shows both the
 * bordered and the plain chip.
 */
@Preview
@Composable
fun MessageReactionsPreview() {
    MessageReactions(
        messageId = "messageId",
        list = listOf(
            Reaction("🥰", 2, true),
            Reaction("🤔", 1, false),
            Reaction("🤣", 10, false),
            Reaction("👍", 12, true),
        ),
        onEvent = {},
    )
}
