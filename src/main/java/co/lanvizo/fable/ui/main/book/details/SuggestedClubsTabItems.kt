/*
 * Adds the Suggested Clubs tab's rows to a lazy list: a header, one row per suggested club, then a
 * loading row or an empty-state row depending on the suggestion state. Every row sits in its own
 * AnimatedVisibility driven by the same visible flag and transitions, so the whole tab fades in
 * and out together. Club taps are turned into BookDetailEvent.SuggestedClubTap events and passed
 * to the caller's onEvent.
 */
package co.lanvizo.fable.ui.main.book.details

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
import androidx.compose.runtime.remember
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
 * Book Details -> Suggested Clubs tabs
 */
fun LazyListScope.suggestedClubsTabItems(
    visible: Boolean,
    clubs: ClubSuggestions,
    currentUserId: String,
    enter: EnterTransition,
    exit: ExitTransition,
    onEvent: (BookDetailEvent) -> Unit
) {
    // Item keys must be unique within the list, so the fixed header, loading and empty-state keys
    // must not match any club.id used below.
    item(key = "suggested_clubs_header") {
        // Items stay in the list while hidden; only their content animates in and out, which is
        // why each row repeats the same visible, enter and exit values.
        AnimatedVisibility(visible = visible, enter = enter, exit = exit) {
            Text(
                modifier = Modifier
                    .background(FableColors.white)
                    .padding(horizontal = FableDimens.grid3)
                    .padding(top = FableDimens.grid3, bottom = FableDimens.grid2)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = clubs.header,
                style = FableTextStyles.Body.m,
            )
        }
    }
    clubs.results.forEach { club ->
        item(key = club.id) {
            AnimatedVisibility(visible = visible, enter = enter, exit = exit) {
                // Keying remember on onEvent keeps the same click lambda across recompositions
                // until onEvent changes. The index comes from ClubItem, not from this loop.
                val onClick = remember(onEvent) {
                    { selectedClub: Club, index: Int ->
                        onEvent(BookDetailEvent.SuggestedClubTap(selectedClub, index))
                    }
                }
                SuggestedClub(
                    club = club,
                    currentUserId = currentUserId,
                    onClick = onClick
                )
            }
        }
    }
    // The loading row is appended after any results already present, so existing clubs and the
    // spinner row can show at the same time.
    if (clubs.clubsLoading) {
        item(key = "loading_clubs_view") {
            AnimatedVisibility(visible = visible, enter = enter, exit = exit) {
                LoadingClubsTab()
            }
        }
    }
    // The empty state needs both conditions. With clubsLoading false and no results it shows; with
    // clubsLoading true and no results only the loading row shows.
    if (clubs.clubsLoading.not() && clubs.results.isEmpty()) {
        item(key = "clubs_empty_state_view") {
            AnimatedVisibility(visible = visible, enter = enter, exit = exit) {
                SuggestedClubsEmptyState()
            }
        }
    }
}

@Composable
internal fun SuggestedClubsEmptyState() {
    Box(
        modifier = Modifier
            .background(FableColors.white)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The XML layout is inflated once in factory, and with no update block the view is never
        // rebound on recomposition.
        AndroidView(
            modifier = Modifier.wrapContentSize(),
            factory = { context ->
                LayoutInflater.from(context)
                    .inflate(R.layout.empty_state_suggested_clubs, null)
            },
        )
    }
}

@Composable
private fun SuggestedClub(
    club: Club,
    currentUserId: String,
    onClick: (club: Club, position: Int) -> Unit
) {
    ClubItem(
        modifier = Modifier
            .background(FableColors.white)
            .padding(horizontal = FableDimens.grid1),
        state = ClubItemState(
            club = club,
            isCurrentUserModerator = club.moderators.map { it.id }.contains(currentUserId),
            backgroundColorRes = co.lanvizo.ui.R.color.ui_grey_light,
        ),
        onClick = onClick
    )
}

@Preview
@Composable
fun PreviewSuggestedClubsTab() {
    LazyColumn {
        // The range 0..8 gives nine clubs with ids "0" through "8", and clubsLoading is false, so
        // neither the loading row nor the empty state appears.
        suggestedClubsTabItems(
            visible = true,
            clubs = ClubSuggestions(
                header = "this is some example header text",
                clubsLoading = false,
                results = (0..8).map { Club(id = "$it", title = "$it") }
            ),
            currentUserId = "i-m-a-user",
            enter = fadeIn(),
            exit = fadeOut(),
            onEvent = { }
        )
    }
}
