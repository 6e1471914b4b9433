/*
 * Renders the reading club's chosen book or TV show as a row with a cover tile on the left and a
 * column of title, credits and an action button on the right. When no book is set, it shows a plus
 * tile and two grey placeholder bars instead. Nothing is stored here: every branch is recomputed
 * from the nullable book on each recomposition. Every user tap becomes a ReadingClubSettingsEvent
 * passed to the caller's onEvent callback. Two functions at the end render the content with a
 * long-titled book and with null.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.getNetworksCreditList
import co.lanvizo.data.getTvSeriesAndSeasonTitle
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort
import co.lanvizo.uiutils.BookCover

@Composable
fun ReadingClubSettingsContent(book: Book?, onEvent: (ReadingClubSettingsEvent) -> Unit) {
    // The label falls back to the combined book-or-TV-show text when nothing is selected. Any
    // result from isTvShow() other than true selects the book label.
    ReadingClubSettingsLabel(
        stringResource(
            when {
                book == null -> R.string.book_or_tv_show
                book.isTvShow() == true -> R.string.tv_show
                else -> R.string.book
            }
        )
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                FableColors.silverGreyLight,
                RoundedCornerShape(FableDimens.grid2)
            )
            .padding(
                horizontal = FableDimens.grid1pt5,
                vertical = FableDimens.grid2
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .clickable {
                    // The TV show case is checked before the plain non-null case, so a TV show
                    // never sends ViewBook. Its series id comes from the first series entry and
                    // falls back to an empty string when the list is null or empty.
                    when {
                        book?.isTvShow() == true -> {
                            onEvent(ReadingClubSettingsEvent.ViewSeries(book.series?.firstOrNull()?.id ?: ""))
                        }
                        book != null -> {
                            onEvent(ReadingClubSettingsEvent.ViewBook(book.id))
                        }
                        else -> {
                            // With no book, tapping the empty tile sends the same ChangeContent
                            // event as the Add button.
                            onEvent(ReadingClubSettingsEvent.ChangeContent())
                        }
                    }
                }
                .size(
                    FableDimens.grid9,
                    FableDimens.grid13
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The cover and the placeholder Box both fill the column's fixed grid9 by grid13 size,
            // so the tile keeps its footprint whether or not a book is set.
            when {
                book != null -> {
                    BookCover(book)
                }
                else -> {
                    Box(
                        modifier = Modifier
                            .size(FableDimens.grid9, FableDimens.grid13)
                            .background(FableColors.white, RoundedCornerShape(FableDimens.grid1)),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(co.lanvizo.ui.R.drawable.ic_plus_white_24dp),
                            contentDescription = stringResource(R.string.content_description_add_book),
                            modifier = Modifier.background(FableColors.graphite, CircleShape)
                        )
                    }
                }
            }
        }
        // Gets the same book and callback, so the tile and the text column always describe the
        // same selection.
        TitleAuthorActionColumn(
            book,
            onEvent
        )
    }
}

@Composable
private fun TitleAuthorActionColumn(book: Book?, onEvent: (ReadingClubSettingsEvent) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid1pt5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (book != null) {
            // TV shows build their title from the current context's resources. For books, the
            // elvis applies only to the else branch, so a missing title shows as empty text.
            Text(
                text = if (book.isTvShow() == true) book.getTvSeriesAndSeasonTitle(LocalContext.current.resources) else book.title ?: "",
                color = FableColors.graphite,
                style = FableTextStyles.SubHead.xs
            )
            // Credits come from networks for TV shows and from the book's credit list otherwise.
            Text(
                text = if (book.isTvShow() == true) book.getNetworksCreditList() else book.getBookCreditsList(),
                color = FableColors.pewterGrey,
                style = FableTextStyles.Body.s
            )
        } else {
            // Blank placeholder lines standing in for title and credits
            Text(
                text = "                                       ",
                modifier = Modifier.background(FableColors.pewterGreyLight, RoundedCornerShape(FableDimens.grid1))
            )
            // The bar widths come from the number of spaces in each string, and this spacer keeps
            // the two bars apart.
            Spacer(Modifier.height(FableDimens.gridHalf))
            Text(
                text = "                                    ",
                modifier = Modifier.background(FableColors.pewterGreyLight, RoundedCornerShape(FableDimens.grid1))
            )
        }
        Spacer(Modifier.height(FableDimens.grid2))
        // With a book, the button reads Change with a white fill and graphite text; without one,
        // it reads Add with a blue fill and white text. Both states send ChangeContent, leaving
        // the parent to decide what opens.
        FableButtonShort(
            text = stringResource(id = if (book != null) R.string.change else R.string.add),
            contentColor = if (book != null) FableColors.white else FableColors.blue,
            textStyle = FableTextStyles.ButtonsLinks.s,
            textColor = if (book != null) FableColors.graphite else FableColors.white,
            contentPadding = PaddingValues(FableDimens.grid1),
            onClick = { onEvent(ReadingClubSettingsEvent.ChangeContent()) }
        )
    }
}

@Composable
fun ReadingClubSettingsContentPreview() {
    // The long author name and title exercise how the text column handles overflow. The id and
    // description are left empty.
    val truncatedAuthors = listOf(Author("This is also a very long author name"))
    val truncatedBook = Book(
        authors = truncatedAuthors,
        id = "",
        description = "",
        title = "This is a very long book title to see how truncation should work in this UI",
    )
    ReadingClubSettingsContent(
        truncatedBook
    ) { }
}

@Composable
fun ReadingClubSettingsContentEmptyPreview() {
    // Passing null renders the empty state: the plus tile, the placeholder bars and the Add
    // button.
    ReadingClubSettingsContent(
        null
    ) { }
}
