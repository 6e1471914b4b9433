/*
 * Renders a centered column for a possibly null Book: a fixed-size cover image loaded through Coil
 * with a placeholder, the title when one exists, and a localized credits line. Every part reads
 * from the same nullable book, so the column still lays out when no book has loaded. The preview
 * builds a sample Book with one author to show the layout.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Shows the book's cover, title and author credits.
 */
@Composable
fun BookInfo(book: Book?) {
    Column(
        modifier = Modifier
            .padding(top = 37.dp, bottom = FableDimens.grid3)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ContentScale.Crop fills the fixed 60 by 94 dp box, so a cover with a different aspect
        // ratio is cropped rather than letterboxed.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(book?.cover_image)
                .placeholder(R.drawable.placeholder_book)
                .build(),
            contentDescription = book?.title,
            modifier = Modifier
                .padding(bottom = FableDimens.grid2)
                .size(width = 60.dp, height = 94.dp),
            contentScale = ContentScale.Crop,
        )
        // The title Text appears only when both book and its title are non-null; without it the
        // credits line sits directly under the cover.
        book?.title?.let {
            Text(text = it, style = FableTextStyles.SubHead.XS)
        }
        // The credits line is always shown. For a null book an empty string becomes the format
        // argument, so the resource text appears with nothing filled in.
        Text(
            text = stringResource(
                id = co.lanvizo.readingprogress.R.string.reading_progress_authors,
                book?.let { it.getBookCreditsList() } ?: "",
            ),
            modifier = Modifier.padding(top = 2.dp),
            color = FableColors.Legacy.mediumDark.copy(alpha = 0.8f),
            style = FableTextStyles.Body.s,
        )
    }
}

@Preview
@Composable
fun BookInfoPreview() {
    BookInfo(
        book = Book(
            authors = listOf(Author(name = "Book Author")),
            id = "1",
            isbn = "1",
            title = "Test Book Title",
        ),
    )
}
