/*
 * Draws the header of a custom club detail screen as a full-width white column that stacks, top to
 * bottom, the club image, title, description, moderators, book and pills. Every section except the
 * book checks headerClubItem.isLoading first and shows a placeholder, so loading wins over any
 * data already present. The user's club state decides whether the book and the pills appear. All
 * user actions from moderators, book and pills leave through the single onEvent callback. Three
 * previews feed fixed sample data to the header.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.User
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.HeaderClubItem
import co.lanvizo.fable.ui.main.club.detail.customclubs.UserClubState
import co.lanvizo.ui.FableColors
import co.lanvizo.utils.isNotNullOrEmpty
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun CustomClubHeader(
    state: UserClubState?,
    headerClubItem: HeaderClubItem,
    onEvent: (CustomClubDetailEvent) -> Unit
) {

    // The scroll state is remembered here and handed only to ClubPills, so the pill row keeps its
    // scroll position for as long as this header stays composed.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The image falls back in order: the loading placeholder first, then the picture when one
        // is set, else DefaultHeaderLetter.
        when {
            headerClubItem.isLoading -> LoadingClubImage()
            headerClubItem.picture != null -> ClubBookImage(headerClubItem)
            else -> DefaultHeaderLetter(headerClubItem)
        }

        when {
            // When not loading, a null title renders nothing.
            headerClubItem.isLoading -> LoadingClubTitle()
            else -> headerClubItem.title?.let { ClubTitle(it) }
        }

        when {
            headerClubItem.isLoading -> LoadingClubDescription()
            // There is no else branch, so a null or empty description leaves no section at all.
            // The ?: EMPTY fallback only gives ClubDescription a non-null String.
            headerClubItem.description.isNotNullOrEmpty() -> ClubDescription(
                headerClubItem.description ?: EMPTY
            )
        }

        when {
            headerClubItem.isLoading -> LoadingClubModerators()
            // The moderators are checked only against null, so an empty moderator list still
            // reaches ClubModerators.
            headerClubItem.moderators != null -> ClubModerators(headerClubItem, onEvent)
        }

        // The book has no loading check: it shows even during loading whenever state is non-null,
        // and a null state hides it entirely.
        state?.let { ClubBook(state, onEvent) }

        when {
            headerClubItem.isLoading -> LoadingClubPills()
            // While loading, the pill placeholder shows even with a null state; once loaded, pills
            // need a non-null state.
            state != null -> ClubPills(headerClubItem, scrollState, onEvent)
        }
    }
}

/**
 * The three previews differ only in state and description: this one is MODERATOR with a
 * description, the next drops the description, and the last uses MEMBER.
 */
@ShowkaseComposable(name = "CustomClubHeaderPreview", group = "CustomClub")
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun CustomClubHeaderPreview() {
    CustomClubHeader(
        state = UserClubState.MODERATOR,
        headerClubItem = HeaderClubItem(
            title = "The new club",
            clubLetter = "T",
            description = "New club",
            moderators = listOf(
                User(display_name = "John", username = "John")
            )
        ),
        onEvent = {}
    )
}

@ShowkaseComposable(name = "CustomClubHeaderNoDescriptionPreview", group = "CustomClub")
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun CustomClubHeaderNoDescriptionPreview() {
    CustomClubHeader(
        state = UserClubState.MODERATOR,
        headerClubItem = HeaderClubItem(
            title = "The new club",
            clubLetter = "T",
            moderators = listOf(
                User(display_name = "John", username = "John")
            )
        ),
        onEvent = {}
    )
}

@ShowkaseComposable(name = "CustomClubHeaderNoCtaPreview", group = "CustomClub")
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun CustomClubHeaderNoCtaPreview() {
    CustomClubHeader(
        state = UserClubState.MEMBER,
        headerClubItem = HeaderClubItem(
            title = "The new club",
            clubLetter = "T",
            moderators = listOf(
                User(display_name = "John", username = "John")
            )
        ),
        onEvent = {}
    )
}

private const val EMPTY = ""
