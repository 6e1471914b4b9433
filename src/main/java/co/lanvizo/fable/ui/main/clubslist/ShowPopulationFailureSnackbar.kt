/*
 * Dispatches a UI action that shows a snackbar with an info icon, telling the user a featured club
 * list could not be populated.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.data.ContentfulClubList
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction

fun ClubDirectoryViewModel.showPopulationFailureSnackbar(slugList: ContentfulClubList) {
    // The list's title fills the single format argument of the message string resource.
    dispatch(
        FableAction.UI.ShowSnackbar(
            icon = R.drawable.ic_info_white,
            messageFormatArgs = listOf(slugList.title),
            messageRes = R.string.featured_club_list_population_failure
        )
    )
}
