/*
 * Handles header taps for one club and builds the header's state. Until init stores the club and
 * book id, the settings and share taps do nothing and the header has no title. handleEvent sends
 * navigation, share and snackbar actions through the injected dispatch function and flips a title
 * flag. It returns true only for the two title events, which tells the caller to rebuild from
 * getHeaderState.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.Club
import co.lanvizo.data.isOpen
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource

class CustomClubDetailHeaderModule(
  private val clubModule: ClubModule = ClubModule(),
  private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) {
  private var club: Club? = null
  private var clubBookId: String? = null
  /**
   * Invite link fetched for a club that is not open, cached so later shares skip the fetch.
   */
  private var inviteUrl: String? = null
  private var showTitle: Boolean = false

  fun init(club: Club, clubBookId: String?) {
    this.club = club
    this.clubBookId = clubBookId
  }

  suspend fun handleEvent(event: CustomClubScreenHeaderEvent): Boolean {
    when (event) {
      CustomClubScreenHeaderEvent.OnTapBack -> {
        dispatch(FableNavigation.GoBack)
        return false
      }

      CustomClubScreenHeaderEvent.OnTapClubSettings -> {
        club?.let { club ->
          dispatch(FableNavigation.GoFromReadingClubToRcSettings(club.id, clubBookId))
        }
        return false
      }

      CustomClubScreenHeaderEvent.OnTapShare -> {
        onShareClubClick()
        return false
      }

      CustomClubScreenHeaderEvent.OnHeaderTitleShow -> {
        showTitle = true
        return true
      }

      CustomClubScreenHeaderEvent.OnHeaderTitleHide -> {
        showTitle = false
        return true
      }
    }
  }

  private suspend fun onShareClubClick() {
    val club = club ?: return
    if (club.isOpen) {
      // Open clubs share their stored link and never fetch one.
      club.open_invite_url?.let { openInviteUrl -> return handleUpdatedInviteUrl(openInviteUrl) }

      // Open club without an invite link yet: tell the user it is still loading
      dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.share_club_loading_link))
      return
    }

    inviteUrl?.let { inviteUrl -> return handleUpdatedInviteUrl(inviteUrl) }

    // A null result from the fetch shares nothing and leaves the cache empty, so the next tap
    // fetches again.
    clubModule.getClubInviteUrl(club.id)?.let {
      inviteUrl = it
      handleUpdatedInviteUrl(it)
    }
  }

  private fun handleUpdatedInviteUrl(inviteUrl: String) {
    dispatch(FableAction.ShareAction.ShareText(TextResource.fromText(inviteUrl)))
  }

  fun getHeaderState(): CustomClubDetailHeaderState {
    return club?.let { club ->
      val title = if (showTitle) club.title else null
      CustomClubDetailHeaderState(title)
    } ?: CustomClubDetailHeaderState()
  }
}
