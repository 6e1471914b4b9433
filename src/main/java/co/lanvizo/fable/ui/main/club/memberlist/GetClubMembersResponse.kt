/*
 * Fetches the next page of club members that match the view model's latest term, in the default
 * ordering.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubMember
import co.lanvizo.data.PaginatedPayload

private class GetClubMembersResponse(
    private val viewModel: MemberListViewModel,
) {
    suspend operator fun invoke(): NetworkResponse<PaginatedPayload<ClubMember>, FableError> {
        // Pages hold 20 members, and the offset is the number already loaded: 0 loaded fetches the
        // first page, and 40 loaded starts at 40.
        return viewModel.clubRepository.getClubMembers(
            viewModel.clubId,
            viewModel.mostRecentTerm,
            MemberListViewModel.DEFAULT_ORDERING,
            20,
            viewModel.fullMemberList.size
        )
    }
}
