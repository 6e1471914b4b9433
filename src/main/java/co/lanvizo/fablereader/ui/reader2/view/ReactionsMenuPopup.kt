/*
 * Shows a popup row of reaction icons placed relative to an anchor. Tapping an enabled icon
 * dispatches a reaction-creation action to the global reader store and then closes the popup.
 * Placement is worked out in pixels from dp sizes. Disabled reactions stay visible but are greyed
 * out and ignore taps.
 */
package co.lanvizo.fablereader.ui.reader2.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import co.lanvizo.common.dpToPx
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.features.reaction.ReactionKeyUtils
import co.lanvizo.ui.FableColors

/**
 * reactionSize and spaceBetweenReactions are dp values, while anchorX, anchorWidth and
 * menuMaxWidth are used as pixels. Example of the fallback: with anchorWidth 0 and reactionSize
 * 32, the first value is 0 minus 64dp in pixels, which is negative, so anchorWidth plus
 * menuMaxWidth plus 64dp in pixels is used instead.
 */
@Composable
fun ReactionsMenuPopup(
    anchorX: Float,
    anchorWidth: Float,
    menuMaxWidth: Float,
    reactionSize: Int = 32,
    spaceBetweenReactions: Int = 8,
    reactions: List<ReactionKey> = listOf(
        ReactionKey.Heart,
        ReactionKey.Cry,
        ReactionKey.Think,
        ReactionKey.Scream,
        ReactionKey.Laugh,
        ReactionKey.ThumbsUp
    ),
    disabledReactions: Set<ReactionKey> = emptySet(),
    onDismiss: () -> Unit
) {

    // offset the menu by two reaction sizes
    val x = (anchorWidth.toInt() - (2 * reactionSize.dpToPx())).let { xNormalized ->
        if (xNormalized < 0) {
            // the offset would be negative, use the fallback position instead
            anchorWidth + menuMaxWidth + (2 * reactionSize.dpToPx())
        } else xNormalized
    }.toInt()

    Box(contentAlignment = Alignment.TopStart) {
        // The value named x goes in as the vertical part of the offset. Horizontally the row is
        // centred on anchorX by subtracting half its estimated width: six reactions at 32dp plus
        // 8dp spacing give 240dp, halved to 120dp, then converted to pixels. The halving is
        // integer division in dp, so an odd total drops half a dp.
        Popup(
            offset = IntOffset(anchorX.toInt() - (reactions.size * (reactionSize + spaceBetweenReactions) / 2).dpToPx().toInt(), x),
            onDismissRequest = onDismiss
        ) {
            Card(
                shape = RoundedCornerShape(24),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 8.dp
                )
            ) {
                LazyRow(
                    modifier = Modifier
                        .background(FableColors.Legacy.white)
                        .padding(8.dp)
                ) {
                    // Items are addressed by index, so one index supplies the key for the icon,
                    // the disabled check and the dispatched value.
                    items(reactions.size) { index ->
                        val disabled = disabledReactions.contains(reactions[index])
                        // Every icon shares the same content description string, whichever
                        // reaction it shows.
                        Image(
                            painter = painterResource(ReactionKeyUtils.drawable(reactions[index].value)),
                            contentDescription = stringResource(co.lanvizo.fablereader.R.string.reactions),
                            modifier = Modifier
                                .size(reactionSize.dp)
                                .clickable(
                                onClick = { if (!disabled) {
                                    // Only enabled reactions get here; the action carries the
                                    // key's value, and the popup is dismissed only after the
                                    // dispatch.
                                    FableReaderRedux.dispatch(FableReaderAction.CreateAnnotationReaction(reactions[index].value))
                                    onDismiss.invoke()
                                }}
                            ),
                            colorFilter = if (disabled) {
                                // A zero-saturation colour matrix draws the disabled icon in
                                // greyscale; enabled icons get no filter.
                                ColorFilter.colorMatrix(ColorMatrix().apply {
                                    setToSaturation(0f)
                                })
                            } else null
                        )
                        // The spacer follows every icon, the last one included, so the row ends
                        // with an extra gap. This matches the per-reaction width used in the
                        // offset calculation.
                        Spacer(Modifier.width(spaceBetweenReactions.dp))
                    }
                }
            }
        }
    }
}

//region Preview
@Preview
@Composable
fun ReactionMenuPopupPreview() {
    // anchorWidth 0 makes the offset negative, so this previews the fallback: 0 + 200 + two reaction sizes in pixels.
    ReactionsMenuPopup(
        anchorWidth = 0f,
        anchorX = 0f,
        menuMaxWidth = 200f,
        onDismiss = { },
    )
}
//endregion
