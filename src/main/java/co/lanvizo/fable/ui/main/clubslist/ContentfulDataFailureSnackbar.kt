/*
 * Dispatches a snackbar action that shows an info icon with the featured-list fetch failure
 * message.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction

internal suspend fun ClubDirectoryViewModel.showContentfulDataFailureSnackbar() {
    dispatch(
        FableAction.UI.ShowSnackbar(
            icon = R.drawable.ic_info_white,
            message = R.string.featured_club_lists_fetch_failure
        )
    )
}
