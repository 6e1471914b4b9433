/*
 * Asks the club repository to add the given user as a moderator of the view model's club, turning
 * any thrown exception into an unknown-error response.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import kotlin.Unit

private class AddModeratorResponse(
    private val viewModel: MemberListViewModel,
    private val userId: String,
) {
    suspend operator fun invoke(): NetworkResponse<Unit, FableError> {
        return try {
            viewModel.clubRepository.addModerator(viewModel.clubId, userId)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }
}
