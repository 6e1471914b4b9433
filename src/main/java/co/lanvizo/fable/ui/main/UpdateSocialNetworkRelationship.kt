/*
 * Stores the connection returned for a relationship change, and logs an error when the returned
 * user does not match the one requested.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.SocialConnection

import timber.log.Timber

internal suspend fun MainModel.updateSocialNetworkRelationshipResult(
    otherUserId: String,
    result: NetworkResponse<SocialConnection, FableError>
) {
    (result as NetworkResponse.Success).let { response ->
        if (otherUserId != response.body.id) {
            Timber.e("Response was for a userId (${response.body.id}) that was NOT the one requested ($otherUserId)!")
        }
        databaseSocialConnectionRepository.updateSocialConnection(response.body)
    }
}
