/*
 * Republishes the current lists after the recommended clubs fetch fails.
 */
package co.lanvizo.fable.ui.main.clubslist

internal suspend fun ClubDirectoryViewModel.publishRecommendedClubsAfterFailure() {
    publishLists()
}
