/*
 * Draws one chip per reaction on a message, showing an optional emoji image and the count on a
 * rounded background. A chip gets an outline when its reaction's state is true. Taps and long
 * presses become ReactionEvent values carrying the message id, passed to the caller's onEvent, and
 * a long press also plays haptic feedback. A preview renders four sample reactions.
 */
@file:JvmName("MessageReactionsKt")

package co.lanvizo.core.chatmessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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

/**
 * Chips are emitted straight into the caller's layout with no wrapping container. A null or empty
 * list draws nothing.
 */
@Composable
fun MessageReactions(
    messageId: String,
    list: List<Reaction>?,
    onEvent: (ReactionEvent) -> Unit
) {
    list?.forEach {
        // An empty Modifier leaves the chain unchanged, so only reactions whose state is true get
        // the 1dp outline.
        val outlineModifier = if (it.state) {
            Modifier.border(1.dp, FableColors.Legacy.greyDark, RoundedCornerShape(FableDimens.grid2))
        } else {
            Modifier
        }

        // Order matters here. The leading end padding keeps the gap between chips outside the
        // border and background, and the trailing padding is inner space inside the background.
        val modifier = Modifier
            .padding(end = FableDimens.grid1)
            .then(outlineModifier)
            .background(color = FableColors.Legacy.mediumLight, shape = RoundedCornerShape(FableDimens.grid2))
            .padding(FableDimens.gridHalf)

        // Each chip gets its own interaction source, which drives its ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val haptic = LocalHapticFeedback.current
        // onClick sends the whole Reaction, while onLongClick sends only its content and fires
        // haptics after the event. Double clicks are accepted but do nothing.
        Row(
            modifier = modifier
                .padding(
                    horizontal = FableDimens.gridHalf,
                    vertical = 0.dp
                )
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onDoubleClick = {},
                    onClick = { onEvent(ReactionEvent.OnMessageReactionClick(messageId, it)) },
                    onLongClick = {
                        onEvent(ReactionEvent.OnMessageReactionLongClick(messageId, it.content))
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image appears only when the content maps to an AvailableReaction. Otherwise the
            // chip shows just the count.
            AvailableReaction.from(it.content)?.let { reaction ->
                Image(
                    modifier = Modifier
                        .height(FableDimens.grid2)
                        .width(FableDimens.grid2)
                        .padding(end = FableDimens.gridHalf),
                    painter = painterResource(id = reaction.resource),
                    contentDescription = reaction.name
                )
            }
            // The count is shown as a plain number, so a count of 12 renders as "12".
            Text(
                text = it.count.toString(),
                style = FableTextStyles.SubHead.XS,
                color = FableColors.Legacy.mediumDark
            )
        }
    }
}

/**
 * In this sample, the first and last reactions have state true, so only those two chips are
 * outlined.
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
            Reaction("👍", 12, true)
        ),
        onEvent = { }
    )
}
