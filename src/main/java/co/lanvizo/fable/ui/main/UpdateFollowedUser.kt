/*
 * Writes the social connection returned by a successful follow request into the local database.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.SocialConnection

/**
 * The caller must pass a Success; any other response makes the cast throw ClassCastException.
 */
internal suspend fun MainModel.updateFollowedUser(response: NetworkResponse<SocialConnection, FableError>) {
    databaseSocialConnectionRepository.updateSocialConnection((response as NetworkResponse.Success).body)
}
