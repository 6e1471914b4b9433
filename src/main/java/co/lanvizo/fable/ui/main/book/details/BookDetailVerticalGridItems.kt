/*
 * Renders one book cell for a vertical grid: a cover image loaded from the thumbnail, and, when a
 * sort value exists, a grey caption under it. Tapping the cover passes the book id to onEvent. A
 * null book id renders nothing, so callers can pass unresolved items without filtering them. Two
 * previews show the cell with and without the caption.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

import co.lanvizo.uiutils.BookCoverConstants
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun BookDetailVerticalGridItems(
    bookId: String?,
    title: String?,
    thumbnail: String?,
    sort: String?,
    onEvent: (id: String) -> Unit
) {
    // The click callback needs the id, so without it the whole cell, image included, is skipped
    // and takes no space.
    if (bookId != null) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The width fills the grid cell and the height follows from the fixed cover aspect
            // ratio, so covers in a row share one size, and Crop trims any overflow. The same
            // drawable serves as placeholder and error image, so a null or failing thumbnail still
            // shows a cover shape.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(thumbnail)
                    .error(R.drawable.placeholder_book)
                    .placeholder(R.drawable.placeholder_book)
                    .crossfade(enable = true)
                    .build(),
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                    .clip(RoundedCornerShape(FableDimens.grid1))
                    .clickable { onEvent(bookId) },
                contentScale = ContentScale.Crop,
            )

            // The sort value, such as "4" in the preview, is formatted into a string resource.
            // Only top padding separates it from the cover.
            if (sort != null) {
                Text(
                    stringResource(R.string.book_sort_value, sort),
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = FableDimens.grid1,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                    color = FableColors.pewterGrey,
                    style = FableTextStyles.Body.s,
                )
            }
        }
    }
}

@Preview
@Composable
fun BookDetailVerticalGridItemsPreview() {
    BookDetailVerticalGridItems("id", "The Hobbit", "image", "4") {}
}

@Preview
@Composable
fun BookDetailVerticalGridItemsWithoutSortPreview() {
    BookDetailVerticalGridItems("id", "The Hobbit", "image", null) {}
}
