/*
 * Carries an optional list of group wrappers; a missing list deserializes as null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserGroupsPayload(
    val groups: List<GroupWrapper>? = null
) : java.io.Serializable
