/*
 * Holds everything the club detail screen draws as one immutable snapshot: the club, its colour,
 * moderator status, tab and discussion states, optional section states, two separate loading flags
 * and an optional modal, so a new copy replaces the whole state.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import androidx.compose.runtime.Composable
import co.lanvizo.data.Club
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubDetailContentSectionState
import co.lanvizo.room.DiscussionsState

data class ClubDetailState(
    val club: Club? = null,
    val clubColor: Int,
    val isModerator: Boolean,
    val tabState: ClubDetailTabState,
    val discussionsState: DiscussionsState,
    val moderatorItem: ReadingClubPageItem.ModeratorItem?,
    val bookResourcesItem: ReadingClubPageItem.BookResourcesItem?,
    val contentState: ClubDetailContentSectionState? = null,
    val headerState: ClubDetailHeaderState? = null,
    val toolbarState: ClubDetailToolbarState? = null,
    val isLoadingClubAndBook: Boolean,
    val isLoadingDiscussionsAndMilestones: Boolean,
    val modalToShow: (@Composable (isSkipEnabled: Boolean, onCompleteClicked: () -> Unit) -> Unit)? = null
)
