/*
 * Thin layer over FableApi for linking, querying and removing a social account. Each call awaits
 * the client from apiInstance, attaches the JWT read from apiInstance at that moment, and returns
 * the NetworkResponse unchanged; the status and delete calls pass the fixed provider
 * "twitter.com".
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.socialaccount.ConnectSocialAccountRequest
import co.lanvizo.data.socialaccount.ConnectSocialAccountResponse
import co.lanvizo.data.socialaccount.SocialAccountStatus

class SocialRepository(
    private var apiInstance: FableApiInstance
) {
    /**
     * Custom getter, so every request rereads the token instead of keeping one from construction.
     */
    private val jwtToken: String
        get() = apiInstance.getJwtToken()

    private suspend fun getApi(): FableApi {
        return apiInstance.get()
    }

    // connect the twitter account using its oauth token & secret
    suspend fun connectSocialAccount(
        token: String,
        secret: String,
    ): NetworkResponse<ConnectSocialAccountResponse, FableError> {
        // The oauth pair travels in the request body, and the JWT goes as its own argument.
        return getApi().connectSocialAccount(
            jwt = jwtToken,
            connectSocialAccountRequest = ConnectSocialAccountRequest(
                access_token = token,
                token_secret = secret
            )
        )
    }

    suspend fun getSocialAccountStatus(): NetworkResponse<List<SocialAccountStatus>, FableError> {
        return getApi().getSocialAccountStatus(
            jwt = jwtToken,
            provider = "twitter.com"
        )
    }

    suspend fun deleteSocialAccount(): NetworkResponse<Unit, FableError> {
        return getApi().deleteSocialAccount(
            jwt = jwtToken,
            provider = "twitter.com"
        )
    }
}
