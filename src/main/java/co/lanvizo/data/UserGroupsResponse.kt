/*
 * Wraps the group payload under the key response, null when that key is absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserGroupsResponse(
    val response: UserGroupsPayload? = null
) : java.io.Serializable
