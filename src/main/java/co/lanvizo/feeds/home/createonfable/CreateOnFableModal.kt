/*
 * Draws a white rounded card with a title and a two-by-two grid of tappable tiles, each showing an
 * emoji above a label. CreateOnFableModal lays out the grid and builds the tiles with
 * CreateOnFableItem. Each tile's click sends its own CreateOnFableEvent to the one onEvent
 * callback the caller supplies. The card holds no state, so the caller decides what each event
 * does.
 */
package co.lanvizo.feeds.home.createonfable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun CreateOnFableModal(
    onEvent: (CreateOnFableEvent) -> Unit,
) {
    // Padding comes before clip and background, so the grid2 gap stays outside the card and only
    // the rounded inner area is painted white.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(FableDimens.grid2)
            .clip(RoundedCornerShape(FableDimens.grid3))
            .background(FableColors.white),
    ) {
        Column(
            modifier = Modifier
                .padding(
                    vertical = FableDimens.grid4,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = FableDimens.grid4),
                text = stringResource(id = R.string.create_on_fable),
                style = FableTextStyles.Headers.s,
            )

            // Both tiles get weight(1f), so they split the row width equally whatever their label
            // lengths. Top alignment keeps the emojis level if one label wraps to more lines.
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                // The lambda only forwards a fixed event object; the card does not act on the tap
                // itself.
                CreateOnFableItem(
                    Modifier.weight(1f),
                    emoji = "📚",
                    labelId = R.string.list,
                    onClick = {
                        onEvent.invoke(CreateOnFableEvent.OnCreateListClick)
                    },
                )
                CreateOnFableItem(
                    Modifier.weight(1f),
                    emoji = "🤔",
                    labelId = R.string.review,
                    onClick = {
                        onEvent.invoke(CreateOnFableEvent.OnCreateReviewClick)
                    },
                )
            }
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                CreateOnFableItem(
                    Modifier.weight(1f),
                    emoji = "👯",
                    labelId = R.string.club,
                    onClick = {
                        onEvent.invoke(CreateOnFableEvent.OnCreateClubClick)
                    },
                )
                CreateOnFableItem(
                    Modifier.weight(1f),
                    emoji = "✍️",
                    labelId = R.string.post,
                    onClick = {
                        onEvent.invoke(CreateOnFableEvent.OnCreatePostClick)
                    },
                )
            }
        }
    }
}

/**
 * The caller's modifier is applied first, so a weight set by the parent Row sizes the whole tile,
 * padding included.
 */
@Composable
fun CreateOnFableItem(
    modifier: Modifier,
    emoji: String,
    @StringRes labelId: Int,
    onClick: () -> Unit,
) {
    // remember keeps one interaction source across recompositions, so press and ripple state are
    // not reset while a tap is in progress.
    val interactionSource = remember { MutableInteractionSource() }
    val indication: Indication = ripple()
    // The horizontal padding sits outside clip and clickable, which keeps grid2 of untouchable
    // space between neighbouring tiles. The vertical padding comes after clickable, so it lies
    // inside the tap and ripple area and enlarges the target.
    Column(
        modifier = modifier
            .padding(horizontal = FableDimens.grid2)
            .clip(RoundedCornerShape(FableDimens.grid2))
            .clickable(interactionSource, indication, onClick = onClick)
            .padding(vertical = FableDimens.grid2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = emoji,
            style = FableTextStyles.Headers.l,
        )
        // The top padding is applied before clip and background, so it spaces the label from the
        // emoji without being filled. The inner padding comes after the pearlExtraLight fill and
        // sits inside it.
        Box(
            modifier = Modifier
                .padding(top = FableDimens.grid2)
                .clip(RoundedCornerShape(FableDimens.grid13))
                .background(FableColors.pearlExtraLight)
                .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1),
        ) {
            Text(
                text = stringResource(id = labelId),
                style = FableTextStyles.ButtonsLinks.m,
            )
        }
    }
}

/**
 * The no-op handler lets the layout render in the preview, where taps do nothing.
 */
@Preview
@Composable
fun CreateOnFableModalPreview() {
    CreateOnFableModal(
        onEvent = {},
    )
}
