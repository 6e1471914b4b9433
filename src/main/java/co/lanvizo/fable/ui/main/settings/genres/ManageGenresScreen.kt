/*
 * Renders the genre-preference screen in settings, choosing what to show from a ManageGenresState:
 * a loading view, a book genre picker, a TV genre picker, or a content-type chooser. The book
 * picker has a fiction section and a nonfiction section, and both use one shared set of selected
 * IDs. Every user action leaves through onEvent as a NuxQuizEvent, and the screen keeps no
 * selection state of its own, so taps only show up once the caller passes in a new state. The only
 * local state is the animated header alpha and the scroll positions, and three previews build
 * fixed states from private sample-data helpers.
 */
package co.lanvizo.fable.ui.main.settings.genres

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.GenreWithCount
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.nux.ContentSelectionScreen
import co.lanvizo.fable.ui.main.nux.GenreQuizEvent
import co.lanvizo.fable.ui.main.nux.GenreSection
import co.lanvizo.fable.ui.main.nux.GenreTvQuizEvent
import co.lanvizo.fable.ui.main.nux.NuxQuizEvent
import co.lanvizo.fable.ui.main.nux.NuxScreenState
import co.lanvizo.fable.ui.main.nux.ReviewHeaderButtons
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.LoadingView

/**
 * Draws only from the given state and reports actions through onEvent. SpaceBetween on the outer
 * column pushes the header to the top and the action button to the bottom.
 */
@Composable
fun ManageGenresScreen(
    state: ManageGenresState,
    onEvent: (NuxQuizEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // The target alpha is 0 only while nuxScreenState is ANIMATING and 1 otherwise, so a move
        // from GENRES_BOOKS into ANIMATING fades the header from 1 to 0 at a linear rate. The
        // tween's default duration applies. Only the header buttons read this value.
        val alpha by animateFloatAsState(
            targetValue = if (state.nuxScreenState != NuxScreenState.ANIMATING) {
                1f
            } else {
                0f
            },
            animationSpec = tween(easing = LinearEasing),
            label = "NuxQuizHeaderAlphaAnimation"
        )

        // Shows just the back action, since showClose is false. The buttons send their events to
        // the same onEvent handler as the rest of the screen.
        if (state.showBackButton) {
            ReviewHeaderButtons(
                modifier = Modifier.alpha(alpha),
                showBack = true,
                showClose = false,
                onEvent = onEvent
            )
        }

        // While loading, none of the pickers or buttons below are drawn, but the header buttons
        // above still appear when showBackButton is set.
        if (state.isLoading) {
            Spacer(modifier = Modifier.weight(1f))
            LoadingView(
                modifier = Modifier.fillMaxSize(),
            )
            Spacer(modifier = Modifier.weight(1f))
        } else {
            // Any nuxScreenState other than the three handled here, including ANIMATING, leaves
            // the area under the header empty.
            when (state.nuxScreenState) {
                NuxScreenState.GENRES_BOOKS -> {
                    // The weight of 1f gives this scrolling column whatever height is left after
                    // the header and the button. This keeps the Done button fixed below the list
                    // however many genres there are.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid4)
                            .weight(weight = 1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        Text(
                            text = stringResource(R.string.what_do_you_like_to_read),
                            modifier = Modifier
                                .padding(
                                    start = FableDimens.grid1,
                                    top = FableDimens.grid4,
                                    end = FableDimens.grid1,
                                    bottom = FableDimens.grid3,
                                )
                                .wrapContentSize(),
                            color = FableColors.Legacy.graphiteDark,
                            style = FableTextStyles.Headers.s,
                        )

                        Text(
                            text = stringResource(R.string.fiction_genres),
                            modifier = Modifier.padding(
                                start = FableDimens.grid1,
                                bottom = FableDimens.gridHalf,
                            ),
                            color = FableColors.pewterGrey,
                            style = FableTextStyles.Labels.l,
                        )

                        // Fiction and nonfiction both read selectedBookTagIds and send the same
                        // GenreTapped event, which carries only the tapped id. The caller decides
                        // how that changes the selection.
                        GenreSection(
                            options = state.bookGenresFiction,
                            selectedGenreIds = state.selectedBookTagIds,
                            onSelect = { id ->
                                onEvent(GenreQuizEvent.GenreTapped(id = id))
                            },
                        )

                        // Separates the fiction section from the nonfiction heading. The
                        // nonfiction section adds its own bottom padding instead.
                        Spacer(modifier = Modifier.height(height = FableDimens.grid3))

                        Text(
                            text = stringResource(R.string.nonfiction_genres),
                            modifier = Modifier.padding(
                                start = FableDimens.grid1,
                                bottom = FableDimens.gridHalf
                            ),
                            color = FableColors.pewterGrey,
                            style = FableTextStyles.Labels.l,
                        )

                        GenreSection(
                            modifier = Modifier.padding(bottom = FableDimens.grid2),
                            options = state.bookGenresNonFiction,
                            selectedGenreIds = state.selectedBookTagIds,
                            onSelect = { id ->
                                onEvent(GenreQuizEvent.GenreTapped(id = id))
                            },
                        )
                    }

                    // The button stays disabled until at least one book genre id is selected. For
                    // example, the book preview starts with ids "2" and "22" matching its sample
                    // genres, so its button is enabled.
                    val isEnabled = state.selectedBookTagIds.isNotEmpty()
                    // A tap sends Done tagged BOOKS, with no ids attached. The caller must already
                    // hold the selection it built from the earlier GenreTapped events.
                    FableButton(
                        text = stringResource(id = co.lanvizo.ui.R.string.done),
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid5)
                            .padding(top = FableDimens.grid1, bottom = FableDimens.grid3),
                        enabled = isEnabled,
                        onClick = {
                            onEvent(
                                NuxQuizEvent.Done(
                                    contentSelection = CategorySelection.BOOKS
                                )
                            )
                        },
                    )
                }

                // The TV branch has one section, a separate selection set, and its own
                // GenreTvQuizEvent type, so a TV tap never changes selectedBookTagIds.
                NuxScreenState.GENRES_TV_SHOWS -> {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid4)
                            .weight(weight = 1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        Text(
                            text = stringResource(R.string.what_do_you_like_to_watch),
                            modifier = Modifier
                                .padding(
                                    start = FableDimens.grid1,
                                    top = FableDimens.grid4,
                                    end = FableDimens.grid1,
                                    bottom = FableDimens.grid3,
                                )
                                .wrapContentSize(),
                            color = FableColors.Legacy.graphiteDark,
                            style = FableTextStyles.Headers.s,
                        )

                        // Uses the same GenreSection component as the book picker, fed with the TV
                        // options and the TV selection.
                        GenreSection(
                            modifier = Modifier.padding(bottom = FableDimens.grid2),
                            options = state.tvGenres,
                            selectedGenreIds = state.selectedTvTagIds,
                            onSelect = { id ->
                                onEvent(GenreTvQuizEvent.GenreTapped(id = id))
                            },
                        )
                    }

                    // Same rule as the book button: enabled only when selectedTvTagIds has at
                    // least one id.
                    val isEnabled = state.selectedTvTagIds.isNotEmpty()
                    // The label reads "next" when hasUserSelectedBothSelection is true and "done"
                    // otherwise. The click sends the same Done(TV_SHOWS) event in both cases, so
                    // what follows depends on the caller.
                    FableButton(
                        text = stringResource(
                            id = if (state.hasUserSelectedBothSelection) {
                                co.lanvizo.ui.R.string.action_next
                            } else {
                                co.lanvizo.ui.R.string.done
                            },
                        ),
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid5)
                            .padding(top = FableDimens.grid1, bottom = FableDimens.grid3),
                        enabled = isEnabled,
                        onClick = {
                            onEvent(
                                NuxQuizEvent.Done(
                                    contentSelection = CategorySelection.TV_SHOWS
                                )
                            )
                        },
                    )
                }

                NuxScreenState.CONTENT_SELECTION -> {
                    // Settings, not onboarding. Only mediaTypeSelected is passed through from the
                    // state.
                    ContentSelectionScreen(
                        isOnboarding = false,
                        selection = state.mediaTypeSelected,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(FableColors.pearlExtraLight),
                        onEvent = onEvent,
                    )
                }

                else -> { }
            }
        }
    }
}

/**
 * Shows the TV picker. The shared sample selection holds "222", which is one of the TV sample ids.
 * With hasUserSelectedBothSelection false, the button label is "done".
 */
@Preview(showBackground = true)
@Composable
fun ManageGenresScreenPreview() {
    ManageGenresScreen(
        ManageGenresState(
            nuxScreenState = NuxScreenState.GENRES_TV_SHOWS,
            isLoading = false,
            bookGenresFiction = getTestBookGenresFiction(),
            bookGenresNonFiction = getTestBookGenresNonFiction(),
            tvGenres = getTestTvGenres(),
            selectedBookTagIds = getTestSelectedGenres(),
            selectedTvTagIds = getTestSelectedGenres(),
            mediaTypeSelected = null,
            hasUserSelectedBothSelection = false,
        ),
        onEvent = { },
    )
}

/**
 * Leaves out nuxScreenState and relies on the ManageGenresState default. Because isLoading is
 * true, the when block is never reached and the empty sets are never read.
 */
@Preview(showBackground = true)
@Composable
fun ManageGenresScreenLoadingPreview() {
    ManageGenresScreen(
        ManageGenresState(
            isLoading = true,
            bookGenresFiction = setOf(),
            bookGenresNonFiction = setOf(),
            tvGenres = setOf(),
            selectedBookTagIds = setOf(),
            selectedTvTagIds = setOf(),
            mediaTypeSelected = null,
            hasUserSelectedBothSelection = false,
        ),
        onEvent = { },
    )
}

/**
 * Shows the book picker. The selected ids "2" and "22" match Mystery in the fiction samples and
 * History in the nonfiction samples, so both sections start with a selection and the button is
 * enabled.
 */
@Preview(showBackground = true)
@Composable
fun ManageGenresScreenShortPreview() {
    ManageGenresScreen(
        ManageGenresState(
            nuxScreenState = NuxScreenState.GENRES_BOOKS,
            isLoading = false,
            bookGenresFiction = getTestBookGenresFiction(),
            bookGenresNonFiction = getTestBookGenresNonFiction(),
            tvGenres = getTestTvGenres(),
            selectedBookTagIds = getTestSelectedGenres(),
            selectedTvTagIds = getTestSelectedGenres(),
            mediaTypeSelected = null,
            hasUserSelectedBothSelection = false,
        ),
        onEvent = { },
    )
}

// Preview data
private fun getTestBookGenresFiction(): Set<GenreWithCount> {
    // Three fiction samples with distinct ids and club counts of 1 to 3, all marked non_fiction
    // false and type "book". Because they are distinct, setOf keeps all three.
    return setOf(
        GenreWithCount(
            id = "1",
            name = "Horror",
            club_count = 1,
            non_fiction = false,
            type = "book",
        ),
        GenreWithCount(
            id = "2",
            name = "Mystery",
            club_count = 2,
            non_fiction = false,
            type = "book",
        ),
        GenreWithCount(
            id = "3",
            name = "Thriller",
            club_count = 3,
            non_fiction = false,
            type = "book",
        ),
    )
}

/**
 * club_count is left out here, so these items use whatever default GenreWithCount gives it.
 */
private fun getTestBookGenresNonFiction(): Set<GenreWithCount> {
    return setOf(
        GenreWithCount(
            id = "11",
            name = "Business",
            non_fiction = true,
            type = "book",
        ),
        GenreWithCount(
            id = "22",
            name = "History",
            non_fiction = true,
            type = "book",
        ),
        GenreWithCount(
            id = "33",
            name = "Biography",
            non_fiction = true,
            type = "book",
        ),
    )
}

/**
 * TV samples set only id, name and type "tv". Every other field takes its GenreWithCount default.
 */
private fun getTestTvGenres(): Set<GenreWithCount> {
    return setOf(
        GenreWithCount(
            id = "111",
            name = "Comedy",
            type = "tv",
        ),
        GenreWithCount(
            id = "222",
            name = "Drama",
            type = "tv",
        ),
        GenreWithCount(
            id = "233",
            name = "Documentary",
            type = "tv",
        ),
    )
}

/**
 * One mixed set serves as both the book and the TV selection in the previews. It holds one id from
 * each sample list: "2" fiction, "22" nonfiction and "222" TV.
 */
private fun getTestSelectedGenres(): Set<String> {
    return setOf(
        "2", // Mystery
        "22", // History
        "222", // Drama
    )
}
