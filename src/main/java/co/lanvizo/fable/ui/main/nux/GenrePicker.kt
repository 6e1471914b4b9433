/*
 * Renders one genre-selection step of the quiz as a scrollable list of genre options above a
 * continue button that stays at the bottom. Everything shown comes from the NuxQuizState passed
 * in, and the composable keeps no state of its own. The isTv flag chooses between a single TV
 * genre section and two book sections, fiction and non-fiction. Taps leave unchanged through
 * onEvent, and the button reports the category being picked through onContinue.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.settings.genres.CategorySelection
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

/**
 * The same layout serves both the TV step and the book step; isTv decides which lists and which
 * selection set are read, and headingRes and buttonTextRes must be string resource ids.
 */
@Composable
fun GenrePicker(
    state: NuxQuizState,
    isTv: Boolean,
    headingRes: Int,
    buttonTextRes: Int,
    onEvent: (String) -> Unit,
    onContinue: (CategorySelection) -> Unit,
) {
    // SpaceBetween, together with the weighted inner column, keeps the button at the bottom while
    // the list fills the remaining height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = FableColors.pearlExtraLight)
            .padding(bottom = FableDimens.grid5),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) limits this column to the height left after the button, which gives
        // verticalScroll a bounded area, so the button keeps its place however long the genre
        // lists grow.
        Column(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid4, vertical = 0.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Heading
            Text(
                text = stringResource(headingRes),
                modifier = Modifier
                    .padding(top = FableDimens.grid4, bottom = FableDimens.grid3, start = FableDimens.grid1, end = FableDimens.grid1)
                    .wrapContentSize(),
                color = FableColors.Legacy.graphiteDark,
                style = FableTextStyles.Headers.s
            )

            // The fiction label appears only for books, and the TV step shows one unlabelled
            // section.
            if (!isTv) {
                Text(
                    text = stringResource(id = R.string.fiction_genres),
                    modifier = Modifier
                        .padding(bottom = FableDimens.gridHalf, start = FableDimens.grid1),
                    color = FableColors.pewterGrey,
                    style = FableTextStyles.Labels.l,
                )
            }

            // For TV this is the only section, and for books it holds the fiction list; onEvent is
            // passed through as it is, so each tap reaches the caller as the String that
            // GenreSection emits.
            GenreSection(
                options = if (isTv) state.tvGenres else state.bookGenresFiction,
                modifier = Modifier.padding(bottom = FableDimens.grid2),
                selectedGenreIds = if (isTv) state.selectedTvGenreIds else state.selectedBookGenreIds,
                onSelect = onEvent
            )

            // Books: show non-fiction section too
            if (!isTv) {
                Spacer(modifier = Modifier.height(FableDimens.grid3))

                Text(
                    text = stringResource(id = R.string.nonfiction_genres),
                    modifier = Modifier
                        .padding(bottom = FableDimens.gridHalf, start = FableDimens.grid1),
                    color = FableColors.pewterGrey,
                    style = FableTextStyles.Labels.l,
                )

                // Both book sections read the same selectedBookGenreIds, so a selection made in
                // either section belongs to one shared set.
                GenreSection(
                    options = state.bookGenresNonFiction,
                    modifier = Modifier.padding(bottom = FableDimens.grid2),
                    selectedGenreIds = state.selectedBookGenreIds,
                    onSelect = onEvent
                )
            }
        }

        // Whether the button is enabled depends only on state.nextButtonEnabled; on click, isTv
        // maps to a category, so isTv = false sends CategorySelection.BOOKS.
        FableButton(
            text = stringResource(buttonTextRes),
            modifier = Modifier
                .padding(horizontal = FableDimens.grid5)
                .padding(top = FableDimens.grid1, bottom = FableDimens.grid3),
            enabled = state.nextButtonEnabled,
            onClick = {
                onContinue(if (isTv) CategorySelection.TV_SHOWS else CategorySelection.BOOKS)
            }
        )
    }
}
