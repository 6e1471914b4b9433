/*
 * Draws a tappable card for a book or TV show attached to a post: a tinted rounded background
 * holding the cover, a title, an optional subtitle and a credits line. The same isTvShow check,
 * evaluated inside ActivityObject.ActivityUnknown's scope, chooses three things: which
 * PostDetailEvent a tap sends through onPostEvent, where the title comes from, and whether the
 * credits line lists networks or authors. The composable keeps no state of its own; everything
 * comes from the book passed in.
 */
package co.lanvizo.feeds.home.post.detail

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Author
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * The caller's modifier is applied first, so any size or padding it sets wraps the click area and
 * the background.
 */
@Composable
fun PostBook(
    book: ActivityObject.ActivityBook,
    modifier: Modifier = Modifier,
    onPostEvent: (PostDetailEvent) -> Unit,
) {
    // parseColor throws IllegalArgumentException on a string it can't parse, such as an empty one;
    // a null or unparseable value falls back to tealDark.
    val backgroundColor = book.background_color
        ?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() }
        ?: FableColors.tealDark
    Column(
        modifier = modifier
            .clickable(onClick = {
                // TV shows open their series, everything else opens the book itself
                if (with(ActivityObject.ActivityUnknown) { book.isTvShow }) {
                    // Only the first series is used; any further entries are ignored.
                    val tvSeries = book.series.firstOrNull()
                    // If the series list is empty, SeriesTap is still sent, with an empty id.
                    val seriesId = tvSeries?.id ?: ""
                    onPostEvent(PostDetailEvent.SeriesTap(seriesId))
                } else {
                    val bookId = book.id
                    onPostEvent(PostDetailEvent.BookTap(bookId))
                }
            })
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(FableDimens.grid2))
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid3),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The height is fixed at grid32, and bookCoverAspectRatio then sets the width from it.
        BookCover(
            book,
            Modifier
                .height(FableDimens.grid32)
                .shadow(FableDimens.grid2, RoundedCornerShape(FableDimens.grid1))
                .bookCoverAspectRatio()
        )
        Text(
            if (with(ActivityObject.ActivityUnknown) { book.isTvShow }) {
                // The TV title is built from Android resources, so the current context's resources
                // are read during composition.
                with(ActivityObject.ActivityUnknown) { book.getTvSeriesAndSeasonTitle(LocalContext.current.resources) }
            } else {
                book.title.orEmpty()
            },
            Modifier.padding(top = FableDimens.grid3),
            color = FableColors.white,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s.copy(lineBreak = LineBreak.Heading)
        )
        // The subtitle Text is left out completely when the subtitle is null or empty, so no blank
        // row and no extra top padding appear.
        if (book.subtitle.isNotNullOrEmpty()) {
            Text(
                book.subtitle.orEmpty(),
                Modifier.padding(top = FableDimens.grid1),
                color = FableColors.white,
                textAlign = TextAlign.Center,
                style = FableTextStyles.Body.l.copy(lineBreak = LineBreak.Heading)
            )
        }
        // Unlike the subtitle, this Text is always composed; a book with null authors gets an
        // empty string but keeps its top padding.
        Text(
            if (with(ActivityObject.ActivityUnknown) { book.isTvShow }) {
                with(ActivityObject.ActivityUnknown) { book.getNetworksCreditList() }
            } else {
                book.authors?.let { it.getBookCreditsList() }.orEmpty()
            },
            Modifier.padding(top = FableDimens.grid1),
            color = FableColors.white,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.l.copy(lineBreak = LineBreak.Heading)
        )
    }
}

@Preview
@Composable
fun EditorialPostBookPreview() {
    // The long sample strings from resources test line breaking in all three text rows, and the
    // empty lambda means a tap does nothing.
    PostBook(
        book = ActivityObject.ActivityBook(
            "1",
            title = stringResource(R.string.sample_book_title_long),
            subtitle = stringResource(R.string.sample_book_subtitle_long),
            authors = listOf(
                Author(stringResource(R.string.sample_book_author_long))
            )
        ),
        onPostEvent = {}
    )
}
