/*
 * Draws a compact pair of circular icon buttons, share and overflow menu, side by side and
 * vertically centered, for a book list detail header. Neither button holds state; each click
 * becomes a BookListDetailEvent passed up through the single onEvent callback, so the caller
 * decides what happens.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.FableComponentPreview

@Composable
internal fun BookListDetailHeaderActionButtons(
    onEvent: (BookListDetailEvent) -> Unit,
) {
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clearing the minimum interactive size lets the button stay at grid5 instead of being
        // padded out to the Material touch-target minimum, so the circle background matches the
        // visible button.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            IconButton(
                onClick = { onEvent(BookListDetailEvent.Share) },
                modifier = Modifier
                    .size(FableDimens.grid5)
                    .background(FableColors.Legacy.lightestGray, shape = CircleShape),
            ) {
                BookListDetailHeaderShareIcon()
            }
        }
        // Fixed grid1 gap between the buttons; the second button repeats the same size, circle
        // background and touch-size override so both circles match.
        Spacer(Modifier.width(FableDimens.grid1))
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            IconButton(
                onClick = { onEvent(BookListDetailEvent.OverflowMenuList) },
                modifier = Modifier
                    .size(FableDimens.grid5)
                    .background(FableColors.Legacy.lightestGray, shape = CircleShape),
            ) {
                BookListDetailHeaderMoreIcon()
            }
        }
    }
}

@FableComponentPreview
@Composable
fun BookListDetailHeaderActionButtonsPreview() {
    // The preview passes an empty lambda, so clicks do nothing here.
    BookListDetailHeaderActionButtons {}
}
