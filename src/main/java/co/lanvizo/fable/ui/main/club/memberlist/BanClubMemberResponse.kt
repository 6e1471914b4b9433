/*
 * Bans the given user from the view model's club through its repository; any exception thrown by
 * the call comes back as an unknown-error response instead of propagating.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import kotlin.Unit

private class BanClubMemberResponse(
    private val viewModel: MemberListViewModel,
    private val userId: String,
) {
    suspend operator fun invoke(): NetworkResponse<Unit, FableError> {
        return try {
            viewModel.clubRepository.banClubMember(viewModel.clubId, userId)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }
}
