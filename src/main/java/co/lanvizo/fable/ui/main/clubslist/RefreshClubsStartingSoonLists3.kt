/*
 * Asks the view model to publish its lists; nothing else happens.
 */
package co.lanvizo.fable.ui.main.clubslist

internal class RefreshClubsStartingSoonLists3(
    private val viewModel: ClubDirectoryViewModel,
) {

    suspend fun run() {
        viewModel.publishLists()
    }
}
