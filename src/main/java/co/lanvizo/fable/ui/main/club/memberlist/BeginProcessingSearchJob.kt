/*
 * Clears the loaded members, so the search for the new term starts from an empty list.
 */
package co.lanvizo.fable.ui.main.club.memberlist

internal class BeginProcessingSearchJob(
    private val viewModel: MemberListViewModel,
    private val newTerm: String,
) {

    suspend operator fun invoke() {
        viewModel.fullMemberList.clear()
        viewModel.getSearchResultsFor(newTerm)
    }

}
