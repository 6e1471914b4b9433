/*
 * Renders one row for a user's book list: a cover tile, the list name above an item count with an
 * optional privacy marker, and an optional checkbox at the end. Tapping the row and tapping the
 * checkbox both call the same onClick with the list, so the caller owns any selection state and
 * passes it back through checked. The previews show a public row, a private row with an overlong
 * title, and an unchecked row above a checked one.
 */
package co.lanvizo.fable.ui.main.lists

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.ListPrivacyIndicator

/**
 * checked has three states: null leaves out the checkbox, while true or false shows it in that
 * state; showPrivacy only controls whether the privacy marker appears.
 */
@Composable
fun BookListItem(
    bookList: UserBookListV2,
    modifier: Modifier = Modifier,
    showPrivacy: Boolean = true,
    checked: Boolean? = null,
    onClick: (UserBookListV2) -> Unit
) {
    // The whole row is clickable and reports the same bookList whether or not a checkbox is shown.
    Row(
        modifier = modifier.clickable { onClick(bookList) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // backgroundColor is an Android colour int, which ComposeColor reads as ARGB bits, so a
        // value from Color.parseColor keeps its colour and alpha.
        BookListCover(
            backgroundColor = ComposeColor(bookList.backgroundColor),
            modifier = Modifier.size(FableDimens.grid10pt5),
            listCoverImage = bookList.coverImage,
            borderThickness = FableDimens.grid3Quarters
        )
        // weight(1f) gives the text column all the width left after the cover and checkbox, so a
        // long name shrinks there rather than pushing the checkbox out of the row.
        Column(
            modifier = Modifier
                .padding(start = FableDimens.grid1pt5)
                .wrapContentHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is kept to one line and cut with an ellipsis, as the private preview's long
            // title shows.
            Text(
                text = bookList.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = FableTextStyles.SubHead.s.copy(
                    color = FableColors.Legacy.blackSwan,
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Watch lists count shows and every other media type counts books. count is used
                // both to pick the plural form and as the format argument, so in English 1 picks
                // the singular form and 23 picks the plural form with 23 filled in.
                val size = if (bookList.mediaType == MediaType.watch) {
                    pluralStringResource(id = R.plurals.num_shows, bookList.count, bookList.count)
                } else {
                    pluralStringResource(id = R.plurals.num_books, bookList.count, bookList.count)
                }

                Text(
                    text = size,
                    modifier = Modifier.padding(end = FableDimens.gridHalf),
                    style = FableTextStyles.Body.s.copy(
                        color = FableColors.Legacy.greyDark,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // Passing showPrivacy = false hides the marker but keeps the count text.
                if (showPrivacy) {
                    ListPrivacyIndicator(isPrivate = bookList.isPrivate, false)
                }
            }
        }

        if (checked != null) {
            // Drop the minimum touch target so the checkbox keeps its compact size
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentSize provides Dp.Unspecified,
            ) {
                // onCheckedChange ignores the new value and calls onClick instead, so the box
                // never toggles on its own; it changes only when the caller recomposes with a new
                // checked value.
                Checkbox(
                    checked = checked,
                    onCheckedChange = { onClick(bookList) },
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = FableDimens.grid1),
                    colors = CheckboxDefaults.colors(
                        checkedColor = FableColors.graphite,
                        uncheckedColor = FableColors.graphite
                    )
                )
            }
        }
    }
}

/**
 * Uses the defaults, so the privacy marker is shown and there is no checkbox.
 */
@Preview(showBackground = true)
@Composable
fun BookListItemPublicPreview() {
    BookListItem(
        bookList = UserBookListV2(
            id = "id",
            name = "Book List",
            coverImage = "https://picsum.photos/300/300",
            backgroundColor = Color.parseColor("#EF8132"),
            count = 23,
            privacy = "everyone"
        ),
        onClick = { }
    )
}

/**
 * The long name shows the one-line ellipsis, and privacy "me" shows the private form of the
 * marker.
 */
@Preview(showBackground = true)
@Composable
fun BookListItemPrivatePreview() {
    BookListItem(
        bookList = UserBookListV2(
            id = "id",
            name = "Book List With a Way-Too-Long Title",
            coverImage = "https://picsum.photos/300/300",
            backgroundColor = Color.parseColor("#EF8132"),
            count = 23,
            privacy = "me"
        ),
        onClick = { }
    )
}

/**
 * Stacks an unchecked and a checked row so both checkbox states can be compared side by side.
 */
@Preview(showBackground = true)
@Composable
fun BookListItemCheckboxPreview() {
    Column {
        BookListItem(
            bookList = UserBookListV2(
                id = "id",
                name = "Book List",
                coverImage = "https://picsum.photos/300/300",
                backgroundColor = Color.parseColor("#EF8132"),
                count = 23,
                privacy = "everyone"
            ),
            checked = false,
            onClick = { }
        )

        BookListItem(
            bookList = UserBookListV2(
                id = "id",
                name = "Book List",
                coverImage = "https://picsum.photos/300/300",
                backgroundColor = Color.parseColor("#EF8132"),
                count = 23,
                privacy = "everyone"
            ),
            checked = true,
            onClick = { }
        )
    }
}
