package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.getAuthorSet
import co.lanvizo.data.getAuthorSetTitle
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.VerticalGridOverflow

/**
 * A block showing the books of the book's author set under a title.
 * Utilizes the [VerticalGridOverflow] Composable to display a limited grid of books, with
 * any additional books ignored. Each tile in the grid is tappable, which sends a
 * [BookDetailEvent.BookAuthorSeriesTap] for the respective book.
 *
 * @param book The [Book] object for which the authors and series information will be displayed.
 * @param onEvent A lambda function to be called when a book tile in the grid is tapped.
 *
 * @see VerticalGridOverflow
 */
@Composable
fun AuthorSeriesBlock(
  book: Book?,
  onEvent: (BookDetailEvent) -> Unit
) {
  // Null when book is null, which skips the grid below.
  val authorSet = book?.getAuthorSet()
  Column(
    modifier = Modifier.padding(top = FableDimens.grid3),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Falls back to an empty string when book is null, so the title row still renders.
    Text(
      modifier = Modifier.fillMaxWidth(),
      text = book?.getAuthorSetTitle(LocalContext.current.resources) ?: "",
      color = FableColors.graphite,
      style = FableTextStyles.Headers.XS.copy(fontSize = 22.sp, lineHeight = 24.sp)
    )
    // The grid only appears when the author set and its book list are both non-null. Otherwise
    // only the title shows.
    authorSet?.books?.let { books ->
      VerticalGridOverflow(
        columns = 3,
        maxRows = 3,
        itemCount = NUM_AUTHOR_BOOKS_SHOWN,
        modifier = Modifier
          .padding(top = FableDimens.grid1pt5)
          .fillMaxWidth()
          .wrapContentHeight(),
        horizontalSpacing = FableDimens.grid2,
        verticalSpacing = FableDimens.grid2
      ) { index ->
        books.getOrNull(index)?.run {
          // Each tap reports the tapped book's id with AuthorMediaDetailModule as the analytics
          // origin.
          BookDetailVerticalGridItems(
            id,
            title,
            cover_image_small,
            null
          ) { bookId ->
            onEvent(BookDetailEvent.BookAuthorSeriesTap(bookId, AnalyticsOrigin.AuthorMediaDetailModule))
          }
        }
      }
    }
  }
}

/**
 * Six items in a 3x3 grid. getOrNull leaves a slot empty when the list holds fewer books, and
 * books past the sixth are never read.
 */
private const val NUM_AUTHOR_BOOKS_SHOWN = 6

@Composable
@Preview(name = "AuthorSeriesBlockPreview", group = "BookDetailScreen", showBackground = true, backgroundColor = 0xFFFFFFFF)
fun AuthorSeriesBlockPreview() {
  AuthorSeriesBlock(book = testBook(), onEvent = {})
}
