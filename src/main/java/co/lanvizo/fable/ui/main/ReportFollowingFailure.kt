/*
 * Logs a failed following page request with the user id and page number as context, then
 * dispatches a snackbar carrying the following network error string.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.FableLog

internal fun MainModel.reportFollowingFailure(
    response: NetworkResponse<PaginatedPayload<SocialConnection>, FableError>?,
    userId: String,
    page: Int,
) {
    // This is a plain let rather than ?.let, so the log and snackbar happen even for a null
    // response, in which case the logged exception is null.
    response.let {
        FableLog.e(
            "Failed to get user's Following list",
            it?.exception,
            mapOf("userId" to userId, "page" to page.toString()),
        )
        dispatch(
            FableAction.UI.ShowSnackbar(message = R.string.network_error_getting_following),
        )
    }
}
