package co.lanvizo.core

import co.lanvizo.client.FableApi

/**
 * Holds one FableApi per environment and the signed-in user's token. get() returns the API of
 * the current environment; jwtToken is the Authorization header value the API calls take.
 */
class FableApiInstance(
    private val production: FableApi,
    private val staging: FableApi,
    initialEnvironment: Environment,
) {
    @Volatile
    var environment: Environment = initialEnvironment

    @Volatile
    private var token: String? = null

    /**
     * "JWT <token>" once a token is set, empty before that and after clearToken.
     */
    val jwtToken: String
        get() = token?.let { "JWT $it" } ?: ""

    @JvmName("jwtTokenValue")
    fun getJwtToken(): String = jwtToken

    suspend fun get(): FableApi = when (environment) {
        is Environment.Staging -> staging
        is Environment.Production -> production
    }

    fun updateToken(token: String) {
        this.token = token
    }

    fun clearToken() {
        token = null
    }
}
