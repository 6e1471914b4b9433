/*
 * Shows a list of books as a grid of tappable cover images, plus three preview setups of that
 * grid. BookGrid gives VerticalGrid the book count. For each cell index it builds a rounded,
 * cropped cover that either loads the small cover URL through Coil or shows the bundled
 * placeholder. A tap reports the cell index together with its Book to the caller.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import co.lanvizo.data.Book
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.views.VerticalGrid
import co.lanvizo.uiutils.BookCoverConstants
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun BookGrid(
    books: List<Book>,
    modifier: Modifier = Modifier,
    columns: Int = 3,
    onBookTap: (Int, Book) -> Unit,
) {
    // The cell count is books.size, and each cell reads books[index] directly, so cell indexes
    // must stay below itemCount. Spacing is grid2 on both axes, and columns defaults to three.
    VerticalGrid(
        columns = columns,
        itemCount = books.size,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalSpacing = FableDimens.grid2,
        verticalSpacing = FableDimens.grid2,
    ) { index ->
        val imageModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
            .clip(RoundedCornerShape(FableDimens.grid1))
            .clickable {
                // Reports both the grid position and the book, read from the same list that sized
                // the grid.
                onBookTap(index, books[index])
            }

        // A book without cover_image_small never starts a network load and shows the bundled
        // placeholder instead.
        if (books[index].cover_image_small != null) {
            // Coil shows the placeholder while the cover loads and then crossfades the image in.
            // The book title doubles as the accessibility description.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(books[index].cover_image_small)
                    .placeholder(R.drawable.placeholder_book)
                    .crossfade(true)
                    .build(),
                contentDescription = books[index].title,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
            )
        } else {
            // Uses the same modifier and crop as the loaded case, so fallback cells match loaded
            // ones in size, rounded shape and tap handling.
            Image(
                painter = painterResource(R.drawable.placeholder_book),
                contentDescription = books[index].title,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
fun PreviewBookGrid3x3() {
    // Nine books in the default three columns.
    BookGrid(
        books = (1..9).map { Book(id = it.toString(), title = it.toString()) },
        onBookTap = { _, _ -> },
    )
}

@Composable
fun PreviewBookGrid5x4() {
    // Twenty books over five columns divide evenly, four cells deep per column.
    BookGrid(
        books = (1..20).map { Book(id = it.toString(), title = it.toString()) },
        columns = 5,
        onBookTap = { _, _ -> },
    )
}

@Composable
fun PreviewBookGrid5x5NotFull() {
    // Twelve books over five columns do not divide evenly (5 + 5 + 2), so this case exercises a
    // partly filled last row.
    BookGrid(
        books = (1..12).map { Book(id = it.toString(), title = it.toString()) },
        columns = 5,
        onBookTap = { _, _ -> },
    )
}
