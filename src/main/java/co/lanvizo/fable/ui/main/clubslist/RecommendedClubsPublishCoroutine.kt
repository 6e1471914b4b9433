/*
 * Republishes the current lists after the recommended clubs are refreshed.
 */
package co.lanvizo.fable.ui.main.clubslist

internal suspend fun ClubDirectoryViewModel.publishRecommendedClubs() {
    publishLists()
}
