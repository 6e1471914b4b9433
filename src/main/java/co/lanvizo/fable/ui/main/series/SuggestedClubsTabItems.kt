package co.lanvizo.fable.ui.main.series

import android.view.LayoutInflater
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import co.lanvizo.data.Club
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.clubslist.ClubItem
import co.lanvizo.fable.ui.main.clubslist.ClubItemState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Intended to render all the suggested clubs within a lazy list,
 * presumably within a suggested clubs tab, all cells inserted into one list to maintain uniformity.
 *
 * Handling of taps on a club is left to the caller through [onEvent].
 *
 * @param clubs: The data structure containing all state for the suggested clubs tab.
 * @param onEvent: A receiver for event callbacks.
 */
fun LazyListScope.suggestedClubsTabItems(
    // Whether this lazy item is currently visible.
    visible: Boolean,
    // A data class for the clubs that also confirms whether the data is still loading.
    clubs: ClubSuggestions,
    // The current user's ID.
    currentUserId: String,
    // Enter transition applied to every item.
    enter: EnterTransition,
    // Exit transition applied to every item.
    exit: ExitTransition,
    // Receives series detail events.
    onEvent: (SeriesDetailEvent) -> Unit,
) {
    // Header text.

    item(key = "suggested_clubs_header") {
        // Every item wraps its own AnimatedVisibility with the same flag, so the whole section
        // fades in or out together.
        AnimatedVisibility(visible, enter = enter, exit = exit) {
            Text(
                text = clubs.header,
                modifier = Modifier
                    .background(FableColors.white)
                    .padding(horizontal = FableDimens.grid3)
                    .padding(top = FableDimens.grid3, bottom = FableDimens.grid2)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = FableTextStyles.Body.m,
            )
        }
    }

    // Suggested clubs.

    clubs.results.forEach { club ->
        item(key = club.id) {
            // Each club's id is its lazy-list key, and Compose rejects duplicate keys, so ids must
            // be unique within results and must not match the fixed header, loading or empty-state
            // keys.
            AnimatedVisibility(visible, enter = enter, exit = exit) {
                // The inner lambda's club is whatever ClubItem reports, which shadows the loop's
                // club; the tap event carries that value and the index.
                SuggestedClub(club, currentUserId, onClick = { club, index ->
                    onEvent(SeriesDetailEvent.SuggestedClubTap(club, index))
                })
            }
        }
    }

    // Loading indicator wheel.

    if (clubs.clubsLoading) {
        // Added after any clubs already loaded, so while loading continues the wheel sits below
        // the current results rather than replacing them.
        item(key = "loading_clubs_view") {
            AnimatedVisibility(visible, enter = enter, exit = exit) {
                LoadingWheel(modifier = Modifier.wrapContentHeight())
            }
        }
    }

    // Empty state view.

    if (!clubs.clubsLoading && clubs.results.isEmpty()) {
        // Shown only when loading has finished and no clubs came back, so the empty state never
        // appears at the same time as the loading wheel.
        item(key = "clubs_empty_state_view") {
            AnimatedVisibility(visible, enter = enter, exit = exit) {
                SuggestedClubsEmptyState()
            }
        }
    }
}

/**
 * One suggested club inside the lazy list, defined separately to encapsulate styling.
 */
@Composable
private fun SuggestedClub(club: Club, currentUserId: String, onClick: (Club, Int) -> Unit) {
    // The moderator flag is true only when currentUserId matches a moderator's id; a club with no
    // moderators gives false.
    ClubItem(
        state = ClubItemState(
            club,
            currentUserId in club.moderators.map { it.id },
            co.lanvizo.ui.R.color.ui_grey_light,
        ),
        modifier = Modifier
            .background(FableColors.white)
            .padding(horizontal = FableDimens.grid1),
        onClick = onClick,
    )
}

/**
 * A view representing when no clubs were able to be found.
 */
@Composable
internal fun SuggestedClubsEmptyState() {
    Box(
        modifier = Modifier
            .background(FableColors.white)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        AndroidView(factory = { context ->
            LayoutInflater.from(context).inflate(R.layout.empty_state_suggested_clubs, null)
        }, modifier = Modifier.wrapContentSize())
    }
}

/**
 * Preview of the suggested clubs tab items.
 */
@Preview(name = "Suggested Clubs", showBackground = true)
@Composable
fun PreviewSuggestedClubsTab() {
    LazyColumn {
        // Ids "0" to "8" give nine distinct keys, and clubsLoading is false with results present,
        // so neither the wheel nor the empty state renders.
        suggestedClubsTabItems(
            visible = true,
            clubs = ClubSuggestions(
                header = "this is some example header text",
                clubsLoading = false,
                results = (0..8).map { Club(id = "$it") },
            ),
            currentUserId = "i-m-a-user",
            enter = fadeIn(),
            exit = fadeOut(),
            onEvent = { },
        )
    }
}
