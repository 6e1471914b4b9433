/*
 * Stores the connection returned by an unfollow request in the local social connection database.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.SocialConnection

internal suspend fun MainModel.updateUnfollowedConnection(response: NetworkResponse<SocialConnection, FableError>) {
    // Callers must pass a Success response; any other response type makes the cast throw
    // ClassCastException.
    databaseSocialConnectionRepository.updateSocialConnection((response as NetworkResponse.Success).body)
}
