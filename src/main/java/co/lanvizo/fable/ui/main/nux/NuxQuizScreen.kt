/*
 * Renders the new-user quiz as one full-screen column whose body is picked from
 * state.nuxScreenState, with an optional back/close header above it. The header fades out linearly
 * while the screen is in ANIMATING and fades back in for every other state. Each sub-screen
 * reports actions upward through the single onEvent callback, and the genre pickers wrap tapped or
 * chosen ids in quiz-specific event types first. The screen keeps no state of its own, so the
 * caller must change nuxScreenState to move between steps. Preview functions render several states
 * with a handler that does nothing.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun NuxQuizScreen(state: NuxQuizState, onEvent: (NuxQuizEvent) -> Unit) {
    Column(
        modifier =
            Modifier.fillMaxSize()
                .background(FableColors.pearlExtraLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The alpha targets 0 during ANIMATING and 1 otherwise, using tween's default duration
        // with linear easing. Leaving ANIMATING therefore fades the header from 0 up to 1.
        // animateFloatAsState starts at its first target, so a screen that opens in another state
        // shows the header at full alpha straight away.
        val alpha by
            animateFloatAsState(
                targetValue =
                    if (state.nuxScreenState == NuxScreenState.ANIMATING) {
                        0f
                    } else {
                        1f
                    },
                animationSpec = tween(easing = LinearEasing),
                label = "NuxQuizHeaderAlphaAnimation",
            )

        // The header is composed only when at least one button is visible; otherwise it takes up
        // no space at all.
        if (state.showBackButton || state.showCloseButton) {
            ReviewHeaderButtons(
                modifier = Modifier.alpha(alpha),
                showClose = state.showCloseButton,
                showBack = state.showBackButton,
                onEvent = onEvent,
            )
        }

        when (state.nuxScreenState) {
            // The intro content is centred in a Box that fills the remaining space, and it
            // receives the full state and event callback.
            NuxScreenState.ANIMATING -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    NuxAnimatingIntroScreen(state, onEvent)
                }
            }

            NuxScreenState.ROUTER -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    NuxInitialQuizSection(
                        titleOffsetFactor = 0f,
                        progress = 2.5f,
                        onEvent = onEvent,
                    )
                }
            }

            NuxScreenState.GENRES_BOOKS -> {
                // Book genre taps are sent as GenreQuizEvent.GenreTapped, and the next button
                // sends GenreQuizEvent.Continue carrying the selected ids.
                GenrePicker(
                    state,
                    isTv = false,
                    headingRes = R.string.what_do_you_like_to_read,
                    buttonTextRes = co.lanvizo.ui.R.string.action_next,
                    onEvent = { tid -> onEvent.invoke(GenreQuizEvent.GenreTapped(tid)) },
                    onContinue = { tids -> onEvent.invoke(GenreQuizEvent.Continue(tids)) },
                )
            }

            NuxScreenState.GENRES_TV_SHOWS -> {
                // When neither header button is shown, a grid4-tall spacer is added so the TV
                // picker does not start flush at the top; when the header is present the spacer is
                // left out.
                if (!state.showBackButton && !state.showCloseButton) {
                    Spacer(modifier = Modifier.fillMaxWidth().height(FableDimens.grid4))
                }
                // Unlike the book picker, this one finishes with NuxQuizEvent.Done rather than a
                // Continue event, while its taps still use GenreTvQuizEvent.GenreTapped.
                GenrePicker(
                    state,
                    isTv = true,
                    headingRes = R.string.what_do_you_like_to_watch,
                    buttonTextRes = co.lanvizo.ui.R.string.done,
                    onEvent = { tid -> onEvent.invoke(GenreTvQuizEvent.GenreTapped(tid)) },
                    onContinue = { tids -> onEvent.invoke(NuxQuizEvent.Done(tids)) },
                )
            }

            NuxScreenState.GOODREADS -> {
                GoodreadsNuxScreen(onEvent, 1f)
            }

            NuxScreenState.BIRTH_DATE -> {
                BirthDateScreen(state, onEvent = onEvent)
            }

            // This branch is empty, so LIST_BUILDER shows only the header, if any; keeping it
            // means the when still covers every state.
            NuxScreenState.LIST_BUILDER -> {}

            NuxScreenState.CONTENT_SELECTION -> {
                ContentSelectionScreen(
                    true,
                    null,
                    Modifier.fillMaxSize()
                        .background(color = FableColors.pearlExtraLight),
                    onEvent,
                )
            }

            NuxScreenState.CURRENTLY_READING -> {
                // The screen receives only the selected currently-reading books from state, not
                // the whole state object.
                CurrentlyReadingScreen(
                    currentlyReadingBooks = state.selectedCurrentlyReadingBooks,
                    onEvent = onEvent,
                )
            }

            NuxScreenState.ADDING_CURRENTLY_READING -> {
                AddingCurrentlyReadingScreen(
                    currentlyReadingListItem = state.currentlyReadingListItem,
                    onEvent = onEvent,
                )
            }
        }
    }
}

/**
 * Each preview builds NuxQuizState from just a screen state, leaving every other field at its
 * default, and passes a no-op handler, so taps do nothing.
 */
@Preview
@Composable
fun CombinedAnimatingPreview() {
    NuxQuizScreen(NuxQuizState(NuxScreenState.ANIMATING), {})
}

@Preview
@Composable
fun CombinedBooksGenresPreview() {
    NuxQuizScreen(NuxQuizState(NuxScreenState.GENRES_BOOKS), {})
}

@Preview
@Composable
fun CombinedTvGenresPreview() {
    NuxQuizScreen(NuxQuizState(NuxScreenState.GENRES_TV_SHOWS), {})
}

@Preview
@Composable
fun CombinedGoodReadPreview() {
    NuxQuizScreen(NuxQuizState(NuxScreenState.GOODREADS), {})
}

@Preview
@Composable
fun CombinedBirthDatePreview() {
    NuxQuizScreen(NuxQuizState(NuxScreenState.BIRTH_DATE), {})
}
