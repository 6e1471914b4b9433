/*
 * Wraps an optional members payload, and a missing response decodes as null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class GroupMembersResponse(
    val response: MembersPayload? = null
): java.io.Serializable
