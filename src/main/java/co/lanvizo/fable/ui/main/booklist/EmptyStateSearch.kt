/*
 * Shows a centered empty-search message when a filtered list has no results: a headline, a table
 * illustration and a subtitle. The headline and illustration are the same for every list, and only
 * the subtitle depends on the media type passed in. Two previews render the book and watch
 * variants so each subtitle branch can be checked.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.MediaType
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * [BooklistEmptySearchState] is the empty state for a filtered booklist that returns no
 * results. Only the subtitle differs between books and watch.
 *
 * @param type whether this is the books or watch list, as this determines the subtitle.
 */
@Composable
fun BooklistEmptySearchState(
    type: MediaType,
) {
    // The column is a fixed 400dp square rather than filling its parent, and it centers its
    // children on both axes inside that box.
    Column(
        modifier = Modifier.size(400.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(id = R.string.list_redesign_empty_search),
            color = FableColors.graphite,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s,
        )

        // The padding puts grid3 of space above the illustration and grid2 below it, between the
        // headline and the subtitle. The drawable comes from the shared ui module's R, not the
        // app's R.
        Image(
            modifier = Modifier
                .padding(
                    top = FableDimens.grid3, bottom = FableDimens.grid2,
                ),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.table),
            contentDescription = stringResource(id = R.string.book_list_redesign_table_content_description),
        )

        // Only MediaType.watch selects the watch subtitle. Book and every other media type fall
        // through to the book subtitle.
        Text(
            text = if (type == MediaType.watch) {
                stringResource(id = R.string.watch_list_redesign_empty_search_subtitle)
            } else {
                stringResource(id = R.string.book_list_redesign_empty_search_subtitle)
            },
            color = FableColors.graphiteLight,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Labels.l,
        )
    }
}

@Preview
@Composable
fun EmptyStateEmptySearchBooksPreview() {
    BooklistEmptySearchState(
        type = MediaType.book,
    )
}

/**
 * This preview covers the watch branch of the subtitle, and the book preview covers the else
 * branch.
 */
@Preview
@Composable
fun EmptyStateEmptySearchWatchPreview() {
    BooklistEmptySearchState(
        type = MediaType.watch,
    )
}
