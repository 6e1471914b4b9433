/*
 * Shows a one-row banner after an import: a green check, the counts of imported books and reviews
 * as plural strings, and a close icon pinned to the right. The counts come straight from the
 * caller. The only output is one GoodReadsPromptEvent sent through onEvent when the close icon is
 * tapped, so hiding the banner is up to whoever handles that event.
 */
package co.lanvizo.goodreads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun GoodReadsImportSuccessView(
    importedBooks: Int,
    importedReviews: Int,
    onEvent: (GoodReadsPromptEvent) -> Unit
) {
    // The first bottom padding comes before background, so it leaves an uncoloured gap below the
    // grey bar; the later padding falls inside the grey area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(bottom = FableDimens.grid1)
            .background(FableColors.silverGreyLight)
            .padding(
                horizontal = FableDimens.grid2,
                vertical = FableDimens.grid1
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(id = co.lanvizo.ui.R.drawable.ic_done_green),
            contentDescription = null,
            modifier = Modifier
                .padding(FableDimens.grid2)
                .size(FableDimens.grid3),
        )
        // The count both picks the plural form and fills the format argument, so importedBooks = 1
        // uses the "one" form where the locale has it.
        Text(
            text = pluralStringResource(
                id = R.plurals.goodreads_imported_books,
                count = importedBooks,
                importedBooks
            ),
            style = FableTextStyles.Labels.l.copy(
                color = FableColors.graphite
            )
        )
        Text(
            text = pluralStringResource(
                id = R.plurals.goodreads_imported_reviews,
                count = importedReviews,
                importedReviews
            ),
            modifier = Modifier
                .padding(start = FableDimens.gridHalf),
            style = FableTextStyles.Labels.l.copy(
                color = FableColors.graphite
            )
        )
        // The weighted spacer takes all leftover width, which pushes the close icon to the far end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        // Because clickable comes after padding and size, only the icon's own square reacts to
        // taps, not its start padding.
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_close_green_24dp),
            contentDescription = null,
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .size(FableDimens.grid2pt5)
                .clickable {
                    onEvent(GoodReadsPromptEvent.OnGoodReadsImportSuccessCloseClick)
                },
            colorFilter = ColorFilter.tint(FableColors.Legacy.fullDark)
        )
    }
}

@Preview
@Composable
internal fun GoodReadsImportSuccessViewPreview() {
    // Uses five books and one review, which shows both a plural and a singular form in English,
    // and ignores all events.
    GoodReadsImportSuccessView(5, 1) {}
}
