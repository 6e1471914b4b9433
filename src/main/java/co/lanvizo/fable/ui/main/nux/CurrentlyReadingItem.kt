/*
 * Lays out one book row: a cover image, a column with the title and credits, and a remove button
 * that calls onDelete. The composable holds no state, so removing the book is left to whoever
 * supplies onDelete.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.data.Book
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage

/**
 * One book of the currently-reading list: cover, title and authors, and a button that removes it
 * from the list.
 */
@Composable
fun CurrentlyReadingItem(
    book: Book,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid4, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder drawable shows while the cover loads and also when loading fails.
        AsyncImage(
            model = book.cover_image,
            contentDescription = book.title,
            placeholder = painterResource(R.drawable.placeholder_book),
            error = painterResource(R.drawable.placeholder_book),
            modifier = Modifier.width(FableDimens.grid6),
        )
        // weight(1f) gives the text column all the width left after the fixed cover and the
        // button, so long titles wrap or ellipsize instead of pushing the button off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = FableDimens.grid2),
        ) {
            // A null title shows as empty. Titles are limited to two lines and credits to one, and
            // each ends with an ellipsis when cut.
            Text(
                text = book.title.orEmpty(),
                style = FableTextStyles.Body.m,
                color = FableColors.graphite,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = book.getBookCreditsList(),
                style = FableTextStyles.Body.s,
                color = FableColors.graphiteLight,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        IconButton(onClick = onDelete) {
            // The remove icon's description comes from the feeds module's string resources.
            Icon(
                painter = painterResource(R.drawable.ic_x),
                contentDescription = stringResource(co.lanvizo.feeds.R.string.content_description_remove_book_button),
                tint = FableColors.graphite,
            )
        }
    }
}
