/*
 * Renders the reader HUD's book title and, when the book has clubs, a second row naming the club
 * being read with, whose label can be tapped to open the club selector. BookTitle takes everything
 * from FableReaderHudState, keeps no state of its own and reports taps only through onEvent. All
 * text colours come from the night-mode flag in bookSettings, so every text switches palette
 * together. The Showkase previews below cover a present or null club title, day and night mode,
 * and a book with no associated clubs.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * Stateless: the caller owns the state and must handle OnGoToClubSelector. The modifier applies
 * only to the outer Column.
 */
@Composable
public fun BookTitle(
    state: FableReaderHudState,
    modifier: Modifier = Modifier,
    onEvent: (event: FableReaderHudEvent) -> Unit,
) {
  Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start,
  ) {
    // Ellipsis overflow is set without maxLines, so a long title wraps onto more lines rather than
    // being cut to one line.
    Text(
        text = state.bookTitle,
        color = state.bookSettings.isNightMode.hud2TextColor,
        overflow = TextOverflow.Ellipsis,
        style = FableTextStyles.Headers.XXS,
    )
    // When this is false, only the title is shown and the club selector cannot be reached from
    // here, whatever clubTitle holds.
    if (state.hasClubsAssociatedWithBook) {
      Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically)
      {
        // A non-null clubTitle picks reading_with_label. A null clubTitle picks reading_label,
        // which pairs with the on_your_own fallback text below.
        val readingWithClubText =
            if (state.clubTitle != null) {
              stringResource(R.string.reading_with_label)
            }
            else {
              stringResource(R.string.reading_label)
            }
        Text(
            text = readingWithClubText,
            color = state.bookSettings.isNightMode.hud2ReadingLabelColor,
            style = FableTextStyles.Labels.L,
        )
        Spacer(modifier = Modifier.width(FableDimens.GridHalf))
        // For example, clubTitle = "The TeSt club title" shows that text, while null shows the
        // on_your_own string instead.
        Text(
            text = state.clubTitle ?: stringResource(R.string.on_your_own),
            color = state.bookSettings.isNightMode.hud2ClubSelectorLabel,
            style = FableTextStyles.Body.S,
            modifier = Modifier.clickable {
              // Only this label is clickable. It passes bookId, not clubId, so the selector is
              // opened for the book.
              onEvent(FableReaderHudEvent.OnGoToClubSelector(state.bookId))
            },
        )
      }
    }
  }
}

/**
 * Day-mode preview with a club title, which exercises the reading_with_label branch.
 */
@ShowkaseComposable(group = "Hud")
@Composable
public fun BookTitleWithClubTitle() {
  BookTitle(
      state = FableReaderHudState(
          bookTitle = "book title",
          bookId = "bookId",
          clubId = "clubId",
          clubBookId = "clubBookId",
          clubTitle = "The TeSt club title",
          bookSettings = BookSettings(),
          roomId = "roomId",
          showMiniReader = false,
          hasClubsAssociatedWithBook = true,
      ),
      onEvent = {},
  )
}

@ShowkaseComposable(group = "Hud")
@Composable
public fun BookTitleWithClubTitleNightMode() {
  // Unlike the other previews, BookTitle is nested in a Row here.
  Row {
    // The text renders in night colours because bookSettings.isNightMode is true.
    BookTitle(
        state = FableReaderHudState(
            bookTitle = "book title",
            bookId = "bookId",
            clubId = "clubId",
            clubBookId = "clubBookId",
            clubTitle = "The TeSt club title",
            bookSettings = BookSettings(isNightMode = true),
            roomId = "roomId",
            showMiniReader = false,
            hasClubsAssociatedWithBook = true,
        ),
        onEvent = {},
    )
  }
}

/**
 * Null club title with associated clubs, which shows reading_label and the clickable on_your_own
 * fallback.
 */
@ShowkaseComposable(group = "Hud")
@Composable
public fun BookTitleWithNullClubTitle() {
  BookTitle(
      state = FableReaderHudState(
          bookTitle = "book title",
          bookId = "bookId",
          clubId = "clubId",
          clubBookId = "clubBookId",
          clubTitle = null,
          bookSettings = BookSettings(),
          roomId = "roomId",
          showMiniReader = false,
          hasClubsAssociatedWithBook = true,
      ),
      onEvent = {},
  )
}

/**
 * The same null-club case, drawn with the night-mode colours.
 */
@ShowkaseComposable(group = "Hud")
@Composable
public fun BookTitleWithNullClubTitleNightMode() {
  BookTitle(
      state = FableReaderHudState(
          bookTitle = "book title",
          bookId = "bookId",
          clubId = "clubId",
          clubBookId = "clubBookId",
          clubTitle = null,
          bookSettings = BookSettings(isNightMode = true),
          roomId = "roomId",
          showMiniReader = false,
          hasClubsAssociatedWithBook = true,
      ),
      onEvent = {},
  )
}

/**
 * hasClubsAssociatedWithBook is false, so only the title renders. The null clubId and clubBookId
 * have no effect, because BookTitle never reads them.
 */
@ShowkaseComposable(group = "Hud")
@Composable
public fun BookTitleWithNullClubTitleNoAssociatedClubsNightMode() {
  BookTitle(
      state = FableReaderHudState(
          bookTitle = "book title",
          bookId = "bookId",
          clubId = null,
          clubBookId = null,
          clubTitle = null,
          bookSettings = BookSettings(isNightMode = true),
          roomId = "roomId",
          showMiniReader = false,
          hasClubsAssociatedWithBook = false,
      ),
      onEvent = {},
  )
}
