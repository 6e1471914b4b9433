/*
 * Supplies the cells of a bookstore row: a book cell that hands the list's id and name along with
 * each click, and loading and error cells that share one rounded, cover-shaped card. The two
 * status cells differ only in what they centre in that card: a small grey spinner or an error
 * icon.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * Passes the list's id and name with the book to BookWithBookmark, so both callbacks receive a
 * book and those two strings.
 */
@Composable
internal fun bookGridItem(
    bookList: BookList,
    book: Book,
    handleClick: (Book, String, String) -> Unit,
    handleBookmarkClick: (Book, String, String) -> Unit
) {
    BookWithBookmark(book, bookList.id, bookList.name, handleClick, handleBookmarkClick = handleBookmarkClick)
}

/** A cover-sized card shown at the end of a row while the list loads. */
@Composable
internal fun loadingItem(index: Int) {
    GridPlaceholderCard {
        CircularProgressIndicator(modifier = Modifier.size(FableDimens.grid3), color = FableColors.pewterGrey)
    }
}

/** A cover-sized card shown at the end of a row when the list failed to load. */
@Composable
internal fun errorItem(index: Int) {
    GridPlaceholderCard {
        Image(painter = painterResource(R.drawable.ic_error), contentDescription = null)
    }
}

/**
 * Width is fixed and height follows the 0.69 ratio, so a card 69 units wide is 100 tall; clipping
 * comes before the background so the fill keeps the rounded corners.
 */
@Composable
private fun GridPlaceholderCard(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .width(FableDimens.grid12)
            .aspectRatio(.69f)
            .clip(RoundedCornerShape(FableDimens.gridHalf))
            .background(FableColors.pearlExtraLight),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
