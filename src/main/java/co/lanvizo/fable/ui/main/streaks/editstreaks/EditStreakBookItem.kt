/*
 * Draws one selectable book tile for editing streaks: a cover image in a rounded frame, with a
 * small checkbox laid over its top-right corner. The tile holds no selection state of its own. It
 * shows whatever `isChecked` it is given. Tapping either the cover or the checkbox sends
 * `OnBookSelected`, with the book id and the requested state, through `onEvent`. The caller must
 * then recompose with the new `isChecked` for the tile to change. A preview renders a checked
 * sample book for the Showkase browser.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookCoverConstants
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun EditStreakBookItem(
    item: StreakBook,
    isChecked: Boolean,
    onEvent: (EditStreakEvent) -> Unit,
) {
    // The outer box paints the selection ring, green when checked. Its quarter-grid padding sets
    // the ring's thickness, which shows around the inner column.
    Box(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(FableDimens.grid1pt5))
            .background(color = if (isChecked) FableColors.green else FableColors.pearlExtraLight)
            .padding(FableDimens.gridQuarter)
    ) {
        // The inner column uses a 10dp corner radius inside the outer `grid1pt5` radius. When
        // checked, its pearl fill covers the green, so the green only shows as a ring.
        Column(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(10.dp))
                .background(
                    color =
                        if (isChecked) FableColors.pearlExtraLight else FableColors.transparent
                )
                .padding(FableDimens.gridQuarter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Coil shows the placeholder drawable while loading and on failure, and crops the
            // cover to the fixed book aspect ratio. Tapping the cover sends the negation of
            // `isChecked`, so an unchecked tile sends true and a checked one sends false.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.coverImageSmall)
                    .error(R.drawable.placeholder_book)
                    .placeholder(R.drawable.placeholder_book)
                    .crossfade(true)
                    .build(),
                contentDescription = item.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                    .clip(shape = RoundedCornerShape(10.dp))
                    .clickable { onEvent(EditStreakEvent.OnBookSelected(item.id, !isChecked)) },
                contentScale = ContentScale.Crop,
            )
        }

        // Setting the minimum interactive size to unspecified lets the checkbox keep its
        // `grid2pt5` size. Otherwise it would be enlarged to the touch-target minimum and pushed
        // out of its corner position.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            // The checkbox is declared after the column, so it draws on top of the cover. It
            // forwards the value it requests unchanged. The unchecked box and checkmark use
            // translucent black so they stay visible on any cover.
            Checkbox(
                checked = isChecked,
                onCheckedChange = { onEvent(EditStreakEvent.OnBookSelected(item.id, it)) },
                modifier = Modifier
                    .size(size = FableDimens.grid2pt5)
                    .align(Alignment.TopEnd)
                    .padding(top = FableDimens.grid1pt5, end = FableDimens.grid1pt5),
                colors = CheckboxColors(
                    checkedCheckmarkColor = FableColors.white,
                    uncheckedCheckmarkColor = FableColors.black40Alpha,
                    checkedBoxColor = FableColors.green,
                    uncheckedBoxColor = FableColors.black40Alpha,
                    disabledCheckedBoxColor = FableColors.pewterGrey,
                    disabledUncheckedBoxColor = FableColors.pewterGrey,
                    disabledIndeterminateBoxColor = FableColors.pewterGrey,
                    checkedBorderColor = FableColors.green,
                    uncheckedBorderColor = FableColors.black40Alpha,
                    disabledBorderColor = FableColors.pewterGrey,
                    disabledUncheckedBorderColor = FableColors.pewterGrey,
                    disabledIndeterminateBorderColor = FableColors.pewterGrey,
                ),
            )
        }
    }
}

/**
 * Registered for Showkase under the `ManageStreaks` group. Its `onEvent` ignores every event, so
 * taps never change this checked sample.
 */
@ShowkaseComposable(name = "EditStreakBookItemPreview", group = "ManageStreaks")
@Composable
fun EditStreakBookItemPreview() {
    EditStreakBookItem(
        item = StreakBook(
            id = "some-id",
            title = "My Book",
            coverImageSmall = "some-book-image-url"
        ),
        isChecked = true,
        onEvent = {},
    )
}
