/*
 * Builds a book's details tab as one white column of stacked sections: description, spicy level,
 * tropes, length and release year, series, and other books by the author. Each section renders
 * only when its data on the book is present. Every section after the description starts with a
 * thin grey divider. The series and author sections also follow the visible flag, and clicks
 * inside sections are passed up through onEvent as BookDetailEvent values.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.Book
import co.lanvizo.data.authorSet
import co.lanvizo.data.bookSeriesEntries
import co.lanvizo.data.getExploreSeriesTitle
import co.lanvizo.fable.ui.main.book.popularSpicyLevel
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

import com.aghajari.compose.text.fromHtml

@Composable
fun BookDescriptionTab(book: Book?, visible: Boolean, onEvent: (BookDetailEvent) -> Unit) {
    // animateContentSize lets the column's height ease as sections appear or disappear, instead of
    // jumping.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = FableColors.white)
            .padding(horizontal = FableDimens.grid3)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val book_published_year = book?.yearReleased

        // Blank descriptions are skipped as well as null ones. Visible is fixed at true here, so
        // this let alone decides whether the block is present.
        book?.formattedDescription()?.takeIf { it.isNotBlank() }?.let { description ->
            AnimatedVisibility(
                visible = true,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The HTML is parsed and then flattened with toString, so only plain text reaches
                // DescriptionBlock and any markup styling is dropped.
                DescriptionBlock(description.fromHtml().toString())
            }
        }

        book?.popularSpicyLevel()?.let { spicyLevel ->
            AnimatedVisibility(
                visible = true,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                HorizontalDivider(
                    modifier = Modifier.height(FableDimens.gridOnePixel),
                    color = FableColors.silverGrey
                )
                SpicyDescriptionBlock(
                    spicyLevel,
                    Modifier.padding(vertical = FableDimens.grid3pt5)
                )
            }
        }

        // An empty trope list is treated like null, so no divider or block is drawn for it.
        book?.tropes?.takeIf { it.isNotEmpty() }?.let { tropes ->
            AnimatedVisibility(
                visible = true,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                HorizontalDivider(
                    modifier = Modifier.height(FableDimens.gridOnePixel),
                    color = FableColors.silverGrey
                )
                // The trailing lambda turns a tap on the block into a ShowTropes event.
                TropesBlock(
                    tropes,
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = FableDimens.grid3pt5)
                ) { onEvent(BookDetailEvent.ShowTropes) }
            }
        }

        // The block shows when either value exists, so LengthReleasedBlock can receive one of them
        // as null. For example, a book with a release year but no page count still shows the
        // block.
        AnimatedVisibility(
            visible = (book?.pageCount != null) || (book_published_year != null),
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            HorizontalDivider(
                modifier = Modifier.height(FableDimens.gridOnePixel),
                color = FableColors.silverGrey
            )
            LengthReleasedBlock(book?.pageCount, book?.yearReleased)
        }

        // Unlike tropes, the series list is only checked for null here, not for emptiness.
        book?.bookSeriesEntries?.let { bookSeries ->
            AnimatedVisibility(
                visible = visible,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                HorizontalDivider(
                    modifier = Modifier.height(FableDimens.gridOnePixel),
                    color = FableColors.silverGrey
                )
                val context = LocalContext.current
                // A null series title falls back to an empty string.
                BookSeriesBlock(book.getExploreSeriesTitle(context.resources) ?: "", bookSeries, onEvent)
            }
        }

        // The author's book list only decides whether this section appears; AuthorSeriesBlock
        // receives the whole book.
        book?.authorSet?.books?.takeIf { it.isNotEmpty() }?.let {
            AnimatedVisibility(
                visible = visible,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                HorizontalDivider(
                    modifier = Modifier.height(FableDimens.gridOnePixel),
                    color = FableColors.silverGrey
                )
                AuthorSeriesBlock(book, onEvent)
            }
        }
    }
}

// Page count, or null when it is missing or not positive.
private val Book.pageCount: Int?
    get() = page_count?.takeIf { it > 0 }

@Composable
@Preview
fun PreviewBookDescriptionTab() {
    // Visible is passed as true so the preview includes the series and author sections, and events
    // are ignored.
    BookDescriptionTab(testBook(), true) {}
}
