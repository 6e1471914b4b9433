/*
 * Removes the given user's moderator role in the view model's club through its repository,
 * returning an unknown-error response in place of any thrown exception.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import kotlin.Unit

private class RemoveModeratorResponse(
    private val viewModel: MemberListViewModel,
    private val userId: String,
) {
    suspend operator fun invoke(): NetworkResponse<Unit, FableError> {
        return try {
            viewModel.clubRepository.removeModerator(viewModel.clubId, userId)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }
}
