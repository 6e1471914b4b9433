/*
 * Wraps an optional member list, which decodes to null when the members field is missing.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class MembersPayload(val members: List<Member>? = null) :
    java.io.Serializable
