/*
 * Draws a compact header bar for a book list detail screen. A full-width white row holds a close
 * button at the left edge and an overflow-menu button at the right edge. When a list is given, the
 * list's name sits between them above its book count. A divider runs underneath. Taps are only
 * reported through onEvent, as Close or OverflowMenuList, so the caller decides what closing or
 * opening the menu does.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource

import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FablePreviews

@Composable
fun BookListDetailHeaderCollapsed(
    v: UserBookListV2?,
    onEvent: (BookListDetailEvent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = FableColors.Legacy.White),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = { onEvent(BookListDetailEvent.Close) }) {
                Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
            }
            // When v is null the middle column is left out, and SpaceBetween still keeps the two
            // buttons at opposite edges.
            if (v != null) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = v.name,
                        style = FableTextStyles.Headers.XXS,
                        color = FableColors.Graphite,
                    )
                    // v.count is passed twice: first to choose the plural form, then as the value
                    // formatted into it. For 16, the resource's form for that quantity is picked
                    // and filled with 16.
                    Text(
                        text = pluralStringResource(
                            id = R.plurals.num_books,
                            v.count, v.count
                        ),
                        color = FableColors.PewterGrey,
                        style = FableTextStyles.Body.XS,
                    )
                }
            }

            IconButton(onClick = { onEvent(BookListDetailEvent.OverflowMenuList) }) {
                Icon(painter = painterResource(id = R.drawable.ic_overflow), contentDescription = null)
            }
        }

        // The divider spans the full width beneath the row, separating the header from whatever
        // follows it.
        HorizontalDivider(
            Modifier.fillMaxWidth(),
            color = FableColors.Legacy.MediumLight
        )
    }
}

@Composable
@FablePreviews
fun BookListHeaderCollapsedPreview() {
    // The trailing empty lambda is onEvent, so taps in the preview have no effect.
    BookListDetailHeaderCollapsed(
        UserBookListV2(
            id = "1",
            name = "Currently Reading",
            description = "Books I'm Currently Reading",
            count = 16,
            books = emptyList(),
        )
    ) {}
}
