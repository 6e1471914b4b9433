/*
 * Renders the top of a book list detail screen: a back button with action buttons, the list name,
 * an optional description, an item count with a privacy label, and the filter header, followed by
 * at most one of the sort or filter dialogs. The composable keeps no state of its own. Everything
 * it shows comes from the nullable list and BookListDetailState, and every tap goes out as a
 * BookListDetailEvent through onEvent. The caller must therefore update state, such as
 * showSortDialog, before a dialog will open or close. Events from the filter header and the filter
 * dialog are each mapped to a matching detail event.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import co.lanvizo.data.ActivityCountsWrapper
import co.lanvizo.data.Book
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * When bookList is null, the name renders as an empty string and the count, the privacy icon and
 * label, and the sort dialog are all skipped. canEdit controls only whether the privacy icon can
 * be clicked and, together with the FINISHED system type, whether years are offered in the filter
 * dialog.
 */
@Composable
fun BookListDetailHeader(
    bookList: UserBookListV2?,
    state: BookListDetailState,
    canEdit: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (BookListDetailEvent) -> Unit
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {

        // Close button
        Row(
            modifier = Modifier
                .padding(top = FableDimens.grid1)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Making the minimum interactive size unspecified lets the IconButton keep the grid4
            // size instead of being enlarged to Material's default touch target.
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentSize provides Dp.Unspecified
            ) {
                IconButton(
                    modifier = Modifier
                        .size(FableDimens.grid4),
                    onClick = { onEvent(BookListDetailEvent.Close) },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_left_small),
                        contentDescription = stringResource(id = R.string.cd_back_btn)
                    )
                }
            }

            // The weighted spacer takes up the remaining width, which pushes the action buttons to
            // the end of the row.
            Spacer(modifier = Modifier.weight(1f))

            BookListDetailHeaderActionButtons(onEvent)

        }

        Text(
            modifier = Modifier
                .padding(top = FableDimens.grid3),
            text = bookList?.name ?: "",
            style = FableTextStyles.Headers.s,
            color = FableColors.graphite
        )

        // An empty description is handled like a null one, so no blank Text is added to the
        // column.
        bookList?.description
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                Text(
                    text = it,
                    style = FableTextStyles.Body.m,
                    color = FableColors.graphite
                )
            }

        // count and private/public label
        Row(
            modifier = Modifier
                .padding(top = FableDimens.grid1),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            bookList?.let {
                // The plural resource is chosen from state.list's media type, not from bookList's:
                // watch lists use the shows wording and all other lists use the books wording.
                // count is passed twice, once to pick the plural form and once as the format
                // argument, so a count of 1 selects the singular form and fills in 1.
                val text = pluralStringResource(
                    if (state.list?.mediaType == MediaType.watch) R.plurals.num_shows
                    else R.plurals.num_books_lowercase,
                    it.count,
                    it.count
                )
                Text(
                    text = text,
                    style = FableTextStyles.Body.s,
                    color = FableColors.graphite
                )
            }

            // This explicit null check lets bookList be smart-cast, so isPrivate can be read
            // directly below.
            if (bookList != null) {
                Spacer(modifier = Modifier.width(FableDimens.grid1pt5))
                // When canEdit is false, no click is appended and the icon is only decorative.
                // When it is true, tapping the icon emits Edit. The same privacy string serves as
                // both the icon's content description and the visible label.
                Icon(
                    modifier = Modifier
                        .padding(horizontal = FableDimens.gridHalf)
                        .size(FableDimens.grid2pt5)
                        .appendIf(canEdit) {
                            clickable {
                                onEvent(BookListDetailEvent.Edit)
                            }
                        },
                    painter = painterResource(
                        id = if (bookList.isPrivate) co.lanvizo.ui.R.drawable.private_lock
                        else co.lanvizo.ui.R.drawable.public_globe
                    ),
                    tint = FableColors.pewterGreyLight,
                    contentDescription = stringResource(
                        id = if (bookList.isPrivate) R.string.book_list_private
                        else R.string.book_list_public
                    )
                )

                Text(
                    text = stringResource(
                        id = if (bookList.isPrivate) R.string.book_list_private
                        else R.string.book_list_public
                    ),
                    style = FableTextStyles.Body.s,
                    color = FableColors.graphite
                )
            }
        }

        Spacer(modifier = Modifier.height(FableDimens.grid2))

        // If there is no filterState, no filter header is drawn at all.
        state.filterState?.let {
            FilterHeader(
                state = it
            ) { event ->
                when (event) {
                    is FilterHeaderEvent.OnScoutTBRTapped -> {
                        onEvent(BookListDetailEvent.OnScoutTBRTapped)
                    }
                    is FilterHeaderEvent.OnSortTapped -> {
                        onEvent(BookListDetailEvent.ShowSortDialog)
                    }
                    is FilterHeaderEvent.OnSearchTapped -> {
                        onEvent(BookListDetailEvent.SearchTapped)
                    }
                    is FilterHeaderEvent.OnFilterTapped -> {
                        onEvent(BookListDetailEvent.FilterTapped)
                    }
                }
            }
        }
    }

    // The sort dialog takes precedence, so if both flags are set only the sort dialog is shown.
    // The sort dialog also requires a non-null bookList, while the filter dialog can open without
    // one.
    if (state.showSortDialog && bookList != null) {
        SortDialog(
            bookList,
            currentSortOption = state.filterState?.sort ?: SortOptionDefaults.defaultSortOption(bookList.mediaType ?: MediaType.book),
            newSortOption = { onEvent(BookListDetailEvent.OnNewSortOption(it)) },
            onDismiss = { onEvent(BookListDetailEvent.DismissSortDialog) }
        )
    } else if (state.showFilterDialog) {
        BookListFilterDialog(
            state = BooklistFilterDialogState(
                shouldShowYears = bookList?.systemType == UserBookListV2.SystemType.FINISHED && canEdit,
                mediaType = bookList?.mediaType,
                genres = state.filterState?.genres ?: emptyList(),
                selectedGenres = state.filterState?.selectedGenres ?: setOf(),
                selectedFinishedFilter = state.filterState?.selectedFinishedFilter,
            )
        ) { event ->
            when (event) {
                // Dismiss and FiltersUpdated are forwarded as separate events, so whether applying
                // filters also closes the dialog depends on how the caller updates
                // showFilterDialog.
                BookListFilterEvent.Dismiss -> {
                    onEvent(BookListDetailEvent.DismissFilterDialog)
                }
                is BookListFilterEvent.FiltersUpdated -> {
                    onEvent(BookListDetailEvent.FiltersUpdated(event.genres, event.finishedFilter))
                }
            }
        }
    }
}

@Preview
@Composable
fun BookListHeaderPreview() {
    // This preview passes a userId with canEdit true. The preview below omits userId, passes
    // counters instead, and sets canEdit to false, which leaves its privacy icon without a click.
    val list = UserBookListV2(
        "1",
        "Currently Reading",
        "Books I'm Currently Reading",
        books = listOf(
            Book(id = "2", isbn = "isbn", title = "Book title"),
            Book(id = "3", isbn = "isbn2", title = "Book title 2")
        ),
        userId = "me"
    )

    BookListDetailHeader(
        bookList = list,
        state = BookListDetailState(list = list),
        canEdit = true,
        onEvent = {}
    )
}

@Preview
@Composable
fun BookListHeaderOtherUserPreview() {
    val list = UserBookListV2(
        "1",
        "Currently Reading",
        "Books I'm Currently Reading",
        books = listOf(
            Book(id = "2", isbn = "isbn", title = "Book title"),
            Book(id = "3", isbn = "isbn2", title = "Book title 2")
        ),
        counters = ActivityCountsWrapper(1, 2)
    )

    BookListDetailHeader(
        bookList = list,
        state = BookListDetailState(list = list),
        canEdit = false,
        onEvent = {}
    )
}
