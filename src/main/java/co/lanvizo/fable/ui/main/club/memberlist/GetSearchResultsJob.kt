/*
 * Asks the view model to emit its state, passing no arguments.
 */
package co.lanvizo.fable.ui.main.club.memberlist

private class GetSearchResultsJob(
    private val viewModel: MemberListViewModel,
) {

    suspend operator fun invoke() {
        viewModel.emitState()
    }
}
