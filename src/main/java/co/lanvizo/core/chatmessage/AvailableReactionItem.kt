/*
 * Renders one reaction icon for a chat message and reports a tap as a
 * ReactionEvent.OnReactionClick carrying the message id and the reaction's value. A remembered
 * pressed flag drives an animated scale, so the icon grows while a finger is down. Both the touch
 * filter and clickable build the same event from the same two inputs. A preview at the end renders
 * the item with a handler that does nothing.
 */
package co.lanvizo.core.chatmessage

import android.view.MotionEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Press feedback and click handling are split: the interop filter drives the scale animation
 * and sends the reaction event when a touch is released, while clickable covers non-touch clicks.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AvailableReactionItem(
    messageId: String,
    availableReaction: AvailableReaction,
    onEvent: (ReactionEvent) -> Unit
) {
    // Press state is local to this item and is kept only while the item stays in composition, so
    // it starts again at false if the item is recreated.
    var selected by remember { mutableStateOf(false) }
    // Animates toward 1.8 while pressed and back to 1 on release or cancel. Scale only changes
    // drawing, so layout size and neighbouring items do not move.
    val scale = animateFloatAsState(
        targetValue = if (selected) 1.8f else 1f,
        label = "ReactionScaleAnimation"
    )
    Image(
        painter = painterResource(availableReaction.resource),
        contentDescription = availableReaction.name,
        modifier = Modifier
            .padding(FableDimens.grid1)
            .height(FableDimens.grid3)
            .width(FableDimens.grid3)
            .scale(scale.value)
            .background(FableColors.transparent)
            .pointerInteropFilter {
                // Only down, up and cancel are handled. Move events change nothing, so a finger
                // dragged off the icon still sends the event when it lifts.
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> selected = true
                    MotionEvent.ACTION_UP -> {
                        selected = false
                        onEvent(
                            ReactionEvent.OnReactionClick(
                                messageId = messageId,
                                reactionString = availableReaction.value,
                            )
                        )
                    }
                    // Cancel clears the press without sending an event, so an interrupted gesture
                    // selects no reaction.
                    MotionEvent.ACTION_CANCEL -> selected = false
                }
                // Returning true keeps the up and cancel events of the gesture coming here, so
                // the press state always clears and the touch tap fires onEvent on release.
                true
            }
            .clickable {
                // Builds the same event as the touch release path, so a handler cannot tell which
                // path sent it.
                onEvent(
                    ReactionEvent.OnReactionClick(
                        messageId = messageId,
                        reactionString = availableReaction.value,
                    )
                )
            }
    )
}

/**
 * Exists for design-time preview only. The empty onEvent drops every tap.
 */
@Preview
@Composable
fun AvailableReactionItemPreview() {
    AvailableReactionItem(
        messageId = "messageId",
        availableReaction = AvailableReaction.CRY,
        onEvent = { },
    )
}
