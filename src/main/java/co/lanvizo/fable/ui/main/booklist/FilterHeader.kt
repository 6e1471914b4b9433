/*
 * Draws the book-list header as a wrapping row of outlined buttons: sort, filters, an optional
 * scout pick button and a round search button. Every button reads only FilterHeaderState and
 * reports taps through the one onEvent callback. Sort, filter and search taps carry
 * state.bookListId. Highlighted borders follow the state, so the caller must pass a new state to
 * change them. A non-null searchText disables sort and filters, greys their borders and highlights
 * search. Three previews show search with sort set, scout enabled, and the liked flag.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.SortOption
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * FlowRow is an experimental layout API, so the composable must opt in to use it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FilterHeader(
    state: FilterHeaderState,
    modifier: Modifier = Modifier,
    onEvent: (FilterHeaderEvent) -> Unit,
) {
    // FlowRow moves buttons to a new line when the width runs out, and keeps a gridHalf gap
    // between them.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
    ) {
        // The list id goes with the event so the handler knows which list to sort.
        SortOutlined(
            state = state,
            onClick = {
                onEvent(FilterHeaderEvent.OnSortTapped(state.bookListId))
            }
        )
        FiltersOutlined(
            state = state,
            onEvent = onEvent,
        )
        if (state.scoutEnabled) {
            // The button is shown only when scoutEnabled is set, so active is always true here.
            // remember(onEvent) keeps the same click lambda across recompositions until onEvent
            // changes.
            ThemedOutlineButton(
                active = true,
                text = stringResource(id = R.string.pick_for_me),
                contentDescription = stringResource(id = R.string.content_description_pick_for_me),
                textColor = FableColors.graphite,
                icon = R.drawable.ic_scout,
                values = PaddingValues(
                    start = FableDimens.grid1pt5,
                    end = FableDimens.grid1pt5,
                ),
                onClick = remember(onEvent) {
                    { onEvent.invoke(FilterHeaderEvent.OnScoutTBRTapped) }
                },
            )
        }
        // Modifier.align from the row scope centres the fixed-size round search button against the
        // taller pill buttons.
        Box(
            modifier = Modifier.align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart,
        ) {
            SearchOutlined(
                state = state,
                onEvent = onEvent,
            )
        }
    }
}

@Composable
internal fun SortOutlined(
    state: FilterHeaderState,
    onClick: () -> Unit,
) {
    // The check is for null, not blank, so even an empty searchText disables sorting.
    OutlinedButton(
        enabled = state.searchText == null,
        contentPadding = PaddingValues(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
        onClick = onClick,
        border = when {
            // The Material outlined border marks an active sort only while no search is running.
            // In every other case, including the disabled state, a one-pixel silver border is
            // used.
            state.sort != null && state.searchText == null -> ButtonDefaults.outlinedButtonBorder(enabled = true)
            else -> BorderStroke(color = FableColors.silverGrey, width = FableDimens.gridOnePixel)
        },
    ) {
        Text(text = stringResource(id = R.string.sort))
    }
}

@Composable
internal fun SearchOutlined(
    state: FilterHeaderState,
    onEvent: (FilterHeaderEvent) -> Unit,
) {
    // A grid5 square with CircleShape and zero padding gives a round button with the icon centred.
    OutlinedButton(
        modifier = Modifier.size(FableDimens.grid5),
        shape = CircleShape,
        contentPadding = PaddingValues(FableDimens.gridZero),
        onClick = {
            onEvent(FilterHeaderEvent.OnSearchTapped(state.bookListId))
        },
        border = when {
            // The button is highlighted for any non-null searchText, including an empty one.
            state.searchText != null -> ButtonDefaults.outlinedButtonBorder(enabled = true)
            else -> BorderStroke(color = FableColors.silverGrey, width = FableDimens.gridOnePixel)
        },
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_magnifying_glass),
            contentDescription = stringResource(id = R.string.content_description_search),
        )
    }
}

@Composable
internal fun FiltersOutlined(
    state: FilterHeaderState,
    onEvent: (FilterHeaderEvent) -> Unit,
) {
    // AllYears counts as no filter. For example, CurrentYear gives true, and AllYears or null
    // gives false.
    val hasFinishedFilter =
        state.selectedFinishedFilter != null && state.selectedFinishedFilter != FinishedFilter.AllYears
    // A null genre collection and an empty one both count as no genre filter.
    val hasGenres = state.selectedGenres?.isNotEmpty() == true
    val filterActive = hasFinishedFilter || hasGenres
    OutlinedButton(
        enabled = state.searchText == null,
        contentPadding = PaddingValues(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
        onClick = {
            onEvent(FilterHeaderEvent.OnFilterTapped(state.bookListId))
        },
        border = when {
            // Like sort, the filter highlight is hidden while a search is active, even when
            // filters are set.
            filterActive && state.searchText == null -> ButtonDefaults.outlinedButtonBorder(enabled = true)
            else -> BorderStroke(color = FableColors.silverGrey, width = FableDimens.gridOnePixel)
        },
    ) {
        Text(text = stringResource(id = R.string.filters))
    }
}

@Composable
@Preview(group = "FilterHeader")
internal fun FilterHeaderPreview() {
    // searchText is "something", so sort and filters show disabled and grey even though a sort and
    // CurrentYear are set, and only search is highlighted.
    FilterHeader(
        state = FilterHeaderState(
            bookListId = "bookListId",
            liked = false,
            sort = SortOption.TitleAscending,
            searchText = "something",
            selectedFinishedFilter = FinishedFilter.CurrentYear,
        ),
        modifier = Modifier.fillMaxWidth(),
    ) {}
}

@Composable
@Preview(group = "FilterHeader")
internal fun FilterHeaderScoutPreview() {
    // scoutEnabled is true, so the pick-for-me button shows between filters and search.
    FilterHeader(
        state = FilterHeaderState(
            bookListId = "bookListId",
            scoutEnabled = true,
            liked = true,
        ),
        modifier = Modifier.fillMaxWidth(),
    ) {}
}

@Composable
@Preview
internal fun FilterHeaderLikedPreview() {
    // None of the buttons read the liked flag, so this shows how the header looks with only that
    // flag set.
    FilterHeader(
        state = FilterHeaderState(
            bookListId = "bookListId",
            liked = true,
        ),
        modifier = Modifier.fillMaxWidth(),
    ) {}
}
