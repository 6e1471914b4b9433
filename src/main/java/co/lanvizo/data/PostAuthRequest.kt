/*
 * Carries an optional access token and country code; the snake_case property names are used
 * unchanged as serialized keys.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PostAuthRequest(val access_token: String? = null, val country_code: String? = null) :
    java.io.Serializable
