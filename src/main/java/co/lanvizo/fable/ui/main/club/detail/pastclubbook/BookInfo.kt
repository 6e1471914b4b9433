/*
 * Shows one past club book as a row: the cover on the left, then a column with the title, a credit
 * line and a pill-shaped action button. All data comes in through BookInfoState, which supplies
 * the discussion's book, the button's colours and text, and the isTvShow flag that chooses how the
 * title and credits are built. The only output is PastClubBookEvent.OnActionButtonClick passed to
 * onEvent, so the caller decides what the click does. Four previews build the state from sample
 * books that differ in is_free, has_preview and owned status, deriving the button from a single
 * ctaState.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Book
import co.lanvizo.data.Author
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PastDiscussion
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.getNetworksCreditList
import co.lanvizo.data.getTvSeriesAndSeasonTitle
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.isFolioClubReadButtonEnabled
import co.lanvizo.fable.ui.main.util.toFolioClubReadButtonDetails
import co.lanvizo.ui.BookActionButtonProperties
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * Stateless: it keeps no state of its own and redraws from whatever bookInfoState it receives.
 */
@Composable
fun BookInfo(
  bookInfoState: BookInfoState,
  onEvent: (PastClubBookEvent) -> Unit,
) {
  val pastDiscussion = bookInfoState.pastDiscussion
  // The cover, title and credits all come from the discussion's book, so every visible field
  // depends on pastDiscussion.book.
  val book = pastDiscussion.book
  val actionButtonProperties = bookInfoState.actionButtonProperties

  // IntrinsicSize.Min sets the row's height to the tallest child's minimum height, which is the
  // grid12 cover plus its bottom padding, so the info column's fillMaxHeight and
  // Arrangement.Center centre the text against the cover. Without it, fillMaxHeight would take the
  // full height allowed by the parent.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Book cover
    Image(
      painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
          .data(book.cover_image)
          .placeholder(R.drawable.placeholder_book)
          .build()
      ),
      contentDescription = book.title,
      contentScale = ContentScale.FillBounds,
      modifier = Modifier
        .padding(bottom = FableDimens.gridHalf)
        .width(FableDimens.grid8)
        .height(FableDimens.grid12)
        .clip(RoundedCornerShape(FableDimens.gridHalf)),
    )

    // Info
    Column(
      modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth()
        .padding(start = FableDimens.grid2),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start,
    ) {

      // Title
      val title: String = if (bookInfoState.isTvShow) {
        // The TV title helper takes Resources, read from LocalContext during composition, so its
        // text can use localized strings.
        book.getTvSeriesAndSeasonTitle(LocalContext.current.resources)
      } else {
        // A null book title is shown as an empty Text.
        book.title.orEmpty()
      }

      Text(
        text = title,
        style = FableTextStyles.SubHead.m,
        color = FableColors.Legacy.fullDark,
      )

      // Author or network
      val creditListString: String = if (bookInfoState.isTvShow) {
        // TV shows list networks in the credit line, and books list their credits instead.
        book.getNetworksCreditList()
      } else {
        book.getBookCreditsList()
      }

      Text(
        text = creditListString,
        style = FableTextStyles.SubHead.m,
        color = FableColors.Legacy.fullDark,
      )

      // Action button
      Row(
        modifier = Modifier.padding(top = FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        // Modifier order matters here: background and border are drawn at the outer bounds, then
        // padding insets the text, and clickable comes after padding. As a result, only the area
        // inside the padding reacts to taps.
        Text(
          modifier = Modifier
            .background(
              color = colorResource(actionButtonProperties.backgroundColor),
              shape = RoundedCornerShape(FableDimens.grid2),
            )
            .border(
              BorderStroke(2.dp, colorResource(actionButtonProperties.strokeColor)),
              shape = RoundedCornerShape(FableDimens.grid2),
            )
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.gridHalf)
            .clickable {
              // The event carries no data, so the handler must know from its own state which book
              // the click refers to.
              onEvent(PastClubBookEvent.OnActionButtonClick)
            },
          text = actionButtonProperties.textResource.asString(LocalContext.current.resources),
          style = FableTextStyles.ButtonsLinks.s,
          color = colorResource(actionButtonProperties.textColor),
        )
      }
    }
  }
}

/**
 * Not free, with a preview, and no ownership status. The other previews change one or two of these
 * inputs.
 */
@Preview
@Composable
fun BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview() {
  val author: Author = Author(name = "Author Name")
  val book: Book = Book(authors = listOf(author), cover_image = "https://via.placeholder.com/140x100", isbn = "isbn", id = "id", title = "Book Title", has_preview = true)
  val pastDiscussion: PastDiscussion = PastDiscussion(id = "clubBookId", is_current_book = false, rooms_enabled = true, book = book, created_at = "20220101")
  // Both the button details and isEnabled are derived from this one ctaState, so they match the
  // same ownership case.
  val ctaState = book.getCtaState(ownedBookType = null)
  BookInfo(
    bookInfoState = BookInfoState(
      pastDiscussion = pastDiscussion,
      actionButtonProperties = BookActionButtonProperties(
        buttonDetails = ctaState.toFolioClubReadButtonDetails(book),
        isEnabled = ctaState.isFolioClubReadButtonEnabled()
      ),
      isTvShow = false,
    ),
    onEvent = {},
  )
}

@Preview
@Composable
fun BookInfoPreviewNotOwnedBookIsFreeBookHasPreview() {
  val author: Author = Author(name = "Author Name")
  // Same as the first preview except is_free = true.
  val book: Book = Book(authors = listOf(author), cover_image = "https://via.placeholder.com/140x100", isbn = "isbn", id = "id", title = "Book Title", has_preview = true, is_free = true)
  val pastDiscussion: PastDiscussion = PastDiscussion(id = "clubBookId", is_current_book = false, rooms_enabled = true, book = book, created_at = "20220101")
  // Not owned, as in the first two previews; only the book's flags differ.
  val ctaState = book.getCtaState(ownedBookType = null)
  BookInfo(
      bookInfoState = BookInfoState(
      pastDiscussion = pastDiscussion,
      actionButtonProperties = BookActionButtonProperties(
        buttonDetails = ctaState.toFolioClubReadButtonDetails(book),
        isEnabled = ctaState.isFolioClubReadButtonEnabled()
      ),
      isTvShow = false,
    ),
    onEvent = {},
  )
}

@Preview
@Composable
fun BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview() {
  val author: Author = Author(name = "Author Name")
  // Omits has_preview and is_free, leaving the Book constructor's defaults for both.
  val book: Book = Book(authors = listOf(author), cover_image = "https://via.placeholder.com/140x100", isbn = "isbn", id = "id", title = "Book Title")
  val pastDiscussion: PastDiscussion = PastDiscussion(id = "clubBookId", is_current_book = false, rooms_enabled = true, book = book, created_at = "20220101")
  val ctaState = book.getCtaState(ownedBookType = null)
  BookInfo(
    bookInfoState = BookInfoState(
      pastDiscussion = pastDiscussion,
      actionButtonProperties = BookActionButtonProperties(
        buttonDetails = ctaState.toFolioClubReadButtonDetails(book),
        isEnabled = ctaState.isFolioClubReadButtonEnabled()
      ),
      isTvShow = false,
    ),
    onEvent = {},
  )
}

@Preview
@Composable
fun BookInfoPreviewIsOwnedBookIsFreeBookHasPreview() {
  val author: Author = Author(name = "Author Name")
  // Same book as the second preview; only the ownership status passed below changes.
  val book: Book = Book(authors = listOf(author), cover_image = "https://via.placeholder.com/140x100", isbn = "isbn", id = "id", title = "Book Title", has_preview = true, is_free = true)
  val pastDiscussion: PastDiscussion = PastDiscussion(id = "clubBookId", is_current_book = false, rooms_enabled = true, book = book, created_at = "20220101")
  // Passing OwnedBook.Status.Owned instead of null gives getCtaState the owned case for the same
  // free book with a preview.
  val ctaState = book.getCtaState(ownedBookType = OwnedBook.Status.Owned)
  BookInfo(
    bookInfoState = BookInfoState(
      pastDiscussion = pastDiscussion,
      actionButtonProperties = BookActionButtonProperties(
        buttonDetails = ctaState.toFolioClubReadButtonDetails(book),
        isEnabled = ctaState.isFolioClubReadButtonEnabled()
      ),
      isTvShow = false,
    ),
    onEvent = {},
  )
}
