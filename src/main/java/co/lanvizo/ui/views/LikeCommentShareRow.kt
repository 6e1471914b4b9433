/*
 * Draws a horizontal bar with a like toggle and count, a comment button and count, and an optional
 * share icon at the far end. It keeps no state of its own: what it shows comes from the
 * LikeCommentShareState passed in, and each tap goes up through onEvent as a
 * LikeCommentShareEvent, so the caller must supply new state for the heart or counts to change.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.square
import co.lanvizo.utils.collapseThousands

@Composable
fun LikeCommentShareRow(
    modifier: Modifier = Modifier,
    state: LikeCommentShareState = LikeCommentShareState(),
    onEvent: (LikeCommentShareEvent) -> Unit = {}
) {
    // The outer row centres all three groups vertically and starts them at the left edge.
    Row(
        modifier,
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // The like group has the fixed width grid7, so the comment group starts at the same place
        // however long the like count's text is.
        Row(
            modifier = Modifier.width(FableDimens.grid7),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // isLiked drives the icon, the description and the tint below together: filled heart,
            // "liked" and roseDark, or black heart, "like" and graphite.
            val iconRes = if (state.isLiked) R.drawable.ic_heart_filled else R.drawable.ic_heart_black
            val descRes = if (state.isLiked) R.string.liked else R.string.like
            // Both handlers are remembered with onEvent as the key, so the button gets the same
            // lambdas on each recomposition until the caller passes a new onEvent.
            LongClickableIconButton(
                onClick = remember(onEvent) { { onEvent(LikeCommentShareEvent.OnLikeClicked) } },
                onLongClick = remember(onEvent) { { onEvent(LikeCommentShareEvent.OnLikeLongClicked) } }
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = stringResource(descRes),
                    modifier = Modifier
                        .padding(top = FableDimens.gridQuarter)
                        .size(FableDimens.grid2),
                    tint = if (state.isLiked) FableColors.roseDark else FableColors.graphite
                )
            }
            Text(
                text = state.likes.collapseThousands(LocalContext.current.resources),
                modifier = Modifier.padding(horizontal = FableDimens.gridHalf),
                style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.graphite)
            )
        }

        // The whole row is clickable, so tapping either the icon or the count sends
        // OnCommentClicked.
        Row(
            modifier = Modifier.clickable { onEvent(LikeCommentShareEvent.OnCommentClicked) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_comment),
                contentDescription = stringResource(R.string.make_comment),
                modifier = Modifier.size(FableDimens.grid2),
                tint = FableColors.graphite
            )
            Text(
                text = state.comments.collapseThousands(LocalContext.current.resources),
                modifier = Modifier.padding(horizontal = FableDimens.gridHalf),
                style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.Legacy.blackSwan)
            )
        }

        // The weighted spacer takes all leftover width and pushes the share icon to the end edge.
        // It stays in place even when no share icon is shown.
        Spacer(Modifier.weight(1f))
        // When showShare is false, the share icon is not composed at all.
        if (state.showShare) {
            Icon(
                painter = painterResource(R.drawable.ic_share_small),
                contentDescription = stringResource(R.string.share),
                modifier = Modifier
                    .height(FableDimens.grid2pt5)
                    .square()
                    .clickable { onEvent(LikeCommentShareEvent.OnShareClicked) },
                tint = FableColors.graphite
            )
        }
    }
}
