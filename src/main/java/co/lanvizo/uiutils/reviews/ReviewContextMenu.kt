/*
 * Draws a fixed-height row holding a round, translucent share button and a "more options" image,
 * and passes taps on them to onShare and onOpen. The caller's modifier applies only to the outer
 * Row.
 */
package co.lanvizo.uiutils.reviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
fun ReviewContextMenu(modifier: Modifier, reviewUrl: String, onShare: () -> Unit, onOpen: () -> Unit) {
    // The caller's modifier comes first, so the fixed grid5 height and grid1 inner padding are
    // applied after whatever the caller sets.
    Row(modifier = modifier
        .height(FableDimens.grid5)
        .padding(FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The background is drawn before the padding, so the circle covers the padded area;
        // aspectRatio(1f) keeps the box square so CircleShape is a true circle; clickable comes
        // after the padding, so only the inner area takes taps.
        Box(modifier = Modifier
            .background(FableColors.Legacy.blackSwan.copy(alpha = 0.4f), CircleShape)
            .padding(FableDimens.gridHalf)
            .aspectRatio(1f)
            .clickable {
                onShare()
            }, contentAlignment = Alignment.Center) {
            Icon(painterResource(id = R.drawable.ic_share), contentDescription = stringResource(id = R.string.share),
                tint = FableColors.Legacy.white
            )
        }
        // The start padding separates this image from the share circle; since clickable follows
        // it, that gap does not take taps.
        Image(
            painterResource(id = R.drawable.ic_more_options_white_with_circle),
            contentDescription = stringResource(id = R.string.more_options),
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .clickable {
                    onOpen.invoke()
                })
    }
}
